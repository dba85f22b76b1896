/*
 * Builds a GET for a comic link's info.0.json, parses the answer into an (alt, img) Pair and hands
 * it to the listener. Parsing and delivery follow Volley's usual split: parseNetworkResponse runs
 * first, then deliverResponse with its result.
 */
package c8;

import androidx.core.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * Loads an xkcd comic from the site's JSON interface: the comic's alt text first, its image URL
 * second.
 */
public class XkcdRequest extends Request<Pair<String, String>> {
    private final Response.Listener<Pair<String, String>> listener;

    public XkcdRequest(String url, Response.Listener<Pair<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, jsonUrl(url), errorListener);
        this.listener = listener;
    }

    /** "https://xkcd.com/353/" gives "https://xkcd.com/353/info.0.json". */
    static String jsonUrl(String url) {
        return (url.endsWith("/") ? url : url + "/") + "info.0.json";
    }

    @Override
    protected Response<Pair<String, String>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject comic = new JSONObject(new String(response.data));
            // optString gives "" when "alt" is missing, but getString throws when "img" is
            // missing, so a comic without an image becomes a ParseError.
            return Response.success(new Pair<>(comic.optString("alt"), comic.getString("img")), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Pair<String, String> response) {
        // A null listener drops the result.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
