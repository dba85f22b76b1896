/*
 * Looks up a subreddit's about.json and returns the "name" field from its data object, in the form
 * the server reports it.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

public class SubredditNameRequest extends RedditRequest<String> {

    public SubredditNameRequest(Context context, String subreddit, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The subreddit text is appended as given, with no encoding.
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/about.json", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        final String results;
        try {
            results = new String(response.data);
            JSONObject userObject = new JSONObject(results);
            // A missing "data" object or "name" field throws JSONException and is returned as a
            // ParseError.
            return Response.success(userObject.getJSONObject("data").getString("name"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
