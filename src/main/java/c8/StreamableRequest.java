package c8;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * Turns a Streamable link ("streamable.com/{code}") into the URL of its MP4 file, through
 * Streamable's video API.
 */
public class StreamableRequest extends Request<String> {
    public static final String API_URL = "https://api.streamable.com/videos/";

    private final Response.Listener<String> listener;

    public StreamableRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, API_URL + Uri.parse(url).getLastPathSegment(), errorListener);
        this.listener = listener;
    }

    /**
     * The video's "files" hold an "mp4" entry whose "url" may come without a scheme ("//cdn...");
     * https is added then.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String url = new JSONObject(new String(response.data)).getJSONObject("files").getJSONObject("mp4").getString("url");
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            return Response.success(url, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
