/*
 * Reads the same flair template endpoint as FlairListRequest, using the application context and
 * the default base url. It keeps only each template's text, in a new PostFlair per template, in
 * the order the array gives. Parse failures come back as a ParseError.
 */
package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;

import app.models.PostFlair;
import net.rentarex.RedditRequest;

/**
 * Loads the post flairs of a subreddit, for browsing its posts by flair.
 */
public class PostFlairsRequest extends RedditRequest<PostFlair[]> {

    public PostFlairsRequest(String subreddit, Response.Listener<PostFlair[]> listener, Response.ErrorListener errorListener) {
        super(RedditApplication.getAppContext(), Method.GET, SettingsSingleton.getBaseUrl() + "r/" + subreddit + "/api/link_flair_v2", listener, errorListener);
    }

    /**
     * The body is an array of templates; each gives a PostFlair with its text.
     */
    @Override
    public Response<PostFlair[]> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray templates = new JSONArray(new String(response.data));
            PostFlair[] flairs = new PostFlair[templates.length()];
            for (int i = 0; i < flairs.length; i++) {
                flairs[i] = new PostFlair();
                // optString yields an empty string when a template has no "text", so a missing
                // text does not fail the parse.
                flairs[i].text = templates.getJSONObject(i).optString("text");
            }
            return Response.success(flairs, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Only a non-array body or a non-object element reaches here, and the whole result is
            // dropped.
            return Response.error(new ParseError(e));
        }
    }
}
