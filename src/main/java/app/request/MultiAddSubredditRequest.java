/*
 * Adds one subreddit to one of the signed-in user's multireddits with a PUT. The form parameter
 * model carries the subreddit name as JSON. The URL is built at construction from the current
 * username, so it targets whichever account is signed in at that moment. An error response has its
 * body logged before normal error handling, and a success body is logged and otherwise ignored.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONObject;

import app.debug.Logger;
import net.rentarex.RedditRequest;

public class MultiAddSubredditRequest extends RedditRequest<Void> {

    public MultiAddSubredditRequest(final Context context, final String multiName, final String subreddit, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.PUT, buildUrl(context, multiName, subreddit), listener, errorListener);

        // params is created before the JSON is built, so if building fails the request still goes
        // out, with an empty parameter map.
        this.params = new HashMap<>();
        try {
            final JSONObject model = new JSONObject();
            model.put("name", subreddit);

            params.put("model", model.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildUrl(final Context context, final String multiName, final String subreddit) {
        final StringBuilder builder = new StringBuilder();
        builder.append(SettingsSingleton.getBaseUrl(context));

        // PUT api/multi/user/<username>/m/<multi>/r/<subreddit>
        // with a "model" parameter such as {"name": "<subreddit>"}

        builder.append("api/multi/user/");
        builder.append(AccountSingleton.getInstance().getUsername());
        builder.append("/m/");
        builder.append(multiName);
        builder.append("/r/");
        builder.append(subreddit);

        return builder.toString();
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        try {
            // networkResponse is absent for errors without a server reply, such as timeouts; the
            // resulting exception is caught, so logging does not stop the error from being passed
            // on.
            final String data = new String(volleyError.networkResponse.data);
            Logger.logDebug("Error: " + data);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        Logger.logDebug(new String(networkResponse.data));
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
