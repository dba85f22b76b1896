/*
 * Creates a new private multireddit for the signed-in user by POSTing a JSON model. The model
 * holds the display name, the classic weighting scheme, an empty description and, optionally, one
 * starting subreddit. The display name also serves as the multi's path segment in the URL. The
 * response body is ignored.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.debug.TextChecks;
import net.rentarex.RedditRequest;

public class MultiCreateRequest extends RedditRequest<Void> {

    public MultiCreateRequest(final Context context, final String displayName, final String subreddit, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.POST, buildUrl(context, displayName), listener, errorListener);
        this.params = new HashMap<>();
        try {
            final JSONObject model = new JSONObject();
            model.put("visibility", "private");

            // With a null or empty subreddit the subreddits key is left out entirely, so the model
            // carries no subreddit list.
            if (!TextChecks.isNullOrEmpty(subreddit)) {
                final JSONObject subredditObject = new JSONObject();
                subredditObject.put("name", subreddit);
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put(subredditObject);
                model.put("subreddits", jsonArray);
            }

            model.put("display_name", displayName);
            model.put("weighting_scheme", "classic");
            model.put("description_md", "");
            // The whole model is sent as one form parameter holding its JSON text; if building it
            // throws, params stays empty.
            params.put("model", model.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: display name fav for user u gives base + api/multi/user/u/m/fav; the username is
     * read when the request is built.
     */
    public static String buildUrl(final Context context, final String displayName) {
        final StringBuilder builder = new StringBuilder();
        builder.append(SettingsSingleton.getBaseUrl(context));

        // Example: api/multi/user/<username>/m/<multi>
        builder.append("api/multi/user/");
        builder.append(AccountSingleton.getInstance().getUsername());
        builder.append("/m/");
        builder.append(displayName);

        return builder.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
