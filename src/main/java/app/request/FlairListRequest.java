/*
 * Fetches a subreddit's link flair templates and parses the JSON array body into Flair objects,
 * one per template and in the same order. Any exception while parsing, including one thrown by
 * Flair.fromJson, becomes a Volley ParseError.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;

import model.Flair;
import net.rentarex.RedditRequest;

/**
 * Loads the post flair templates a subreddit offers.
 */
public class FlairListRequest extends RedditRequest<Flair[]> {

    public FlairListRequest(Context context, Response.Listener<Flair[]> listener, Response.ErrorListener errorListener, String subreddit) {
        // The subreddit name goes into the path exactly as given, with no encoding.
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/api/link_flair_v2", listener, errorListener);
    }

    /**
     * The body is an array of templates, each turned into its Flair kind in order.
     */
    @Override
    public Response<Flair[]> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray templates = new JSONArray(new String(response.data));
            Flair[] flairs = new Flair[templates.length()];
            for (int i = 0; i < flairs.length; i++) {
                flairs[i] = Flair.fromJson(templates.getJSONObject(i));
            }
            return Response.success(flairs, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A body that is not an array, or an element that is not an object, fails the whole
            // response, so the listener never receives a partial list.
            return Response.error(new ParseError(e));
        }
    }
}
