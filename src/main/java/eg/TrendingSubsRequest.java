/*
 * Sends a plain Volley GET to the fixed trending url with no error listener, turns the reply's
 * "subreddit_names" array into a String array on Volley's parse step, and hands that array to the
 * listener on delivery.
 */
package eg;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the names of the subreddits trending today. It needs no sign-in, so it goes out without a
 * token, and failures are not reported.
 */
public class TrendingSubsRequest extends Request<String[]> {
    public static final String URL = "https://www.reddit.com/api/trending_subreddits.json";

    private final Response.Listener<String[]> listener;

    public TrendingSubsRequest(Context context, Response.Listener<String[]> listener) {
        super(Method.GET, URL, null);
        this.listener = listener;
    }

    @Override
    protected Response<String[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // A body of {"subreddit_names": ["a", "b"]} gives {"a", "b"}; a missing key or a
            // non-JSON body throws and becomes a ParseError.
            JSONArray names = new JSONObject(new String(response.data)).getJSONArray("subreddit_names");
            String[] result = new String[names.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = names.getString(i);
            }
            // The cache entry follows the response headers, so Volley may serve a repeat call from
            // its cache.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String[] response) {
        // With a null listener the parsed names are dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
