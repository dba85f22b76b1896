/*
 * Fetches a subreddit's new listing and returns the id of its first post, or an error when the
 * listing is empty. Caching is off so each call reflects the server's current listing.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

public class NewestPostRequest extends RedditRequest<String> {
    public NewestPostRequest(Context context, String subreddit, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, getNewPostsUrl(context, subreddit), listener, errorListener);

        setShouldCache(false);
    }

    /**
     * For example, subreddit "pics" gives base URL + "r/pics/new.json".
     */
    public static String getNewPostsUrl(Context context, String subreddit) {
        StringBuffer urlString = new StringBuffer();
        urlString.append(SettingsSingleton.getBaseUrl(context));
        urlString.append("r/");
        urlString.append(subreddit);
        urlString.append("/new.json");

        return urlString.toString();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            final String results = new String(response.data);

            // Handle results
            JSONArray postsArray = new JSONObject(results).getJSONObject("data").getJSONArray("children");

            // Only the first child is used. An empty listing is reported as an error, not as a
            // null id.
            if (postsArray.length() > 0) {
                return Response.success(postsArray.getJSONObject(0).getJSONObject("data").getString("id"), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new VolleyError("No posts available"));
            }
        } catch (JSONException e) {
            // Missing "data", "children", "id" or a malformed body all end here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
