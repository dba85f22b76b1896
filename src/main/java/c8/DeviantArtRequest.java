/*
 * Builds a Volley GET to DeviantArt's oEmbed endpoint with the page link as its query, and reads
 * the image URL from the JSON answer. The listener receives that URL; a failed or unreadable
 * answer goes to the error listener.
 */
package c8;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * Turns a DeviantArt page link into the direct URL of its image, through DeviantArt's oEmbed
 * endpoint.
 */
public class DeviantArtRequest extends Request<String> {
    public static final String OEMBED_URL = "https://backend.deviantart.com/oembed?url=";

    private final Response.Listener<String> listener;

    public DeviantArtRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uri.encode escapes the page link so that its own "?" and "&" stay inside the url
        // parameter rather than splitting the query.
        super(Method.GET, OEMBED_URL + Uri.encode(url), errorListener);
        this.listener = listener;
    }

    /**
     * The oEmbed answer's "url" is the full image.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers let Volley reuse a stored answer. Bad JSON or a missing "url" throws
            // and becomes a ParseError.
            return Response.success(new JSONObject(new String(response.data)).getString("url"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener drops the result.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
