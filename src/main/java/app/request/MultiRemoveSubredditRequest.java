/*
 * Removes one subreddit from one of the signed-in user's multireddits with a DELETE to that
 * subreddit's path under the multi. Unlike the add request it sends no model parameter, and the
 * response body is ignored.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import net.rentarex.RedditRequest;

public class MultiRemoveSubredditRequest extends RedditRequest<Void> {

    public MultiRemoveSubredditRequest(final Context context, final String multiName, final String subreddit, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.DELETE, buildUrl(context, multiName, subreddit), listener, errorListener);
    }

    /**
     * The username is read from the account singleton at construction, so a later account switch
     * does not change the target of a request that already exists.
     */
    public static String buildUrl(final Context context, final String multiName, final String subreddit) {
        final StringBuilder builder = new StringBuilder();
        builder.append(SettingsSingleton.getBaseUrl(context));

        // DELETE api/multi/user/<username>/m/<multi>/r/<subreddit>

        builder.append("api/multi/user/");
        builder.append(AccountSingleton.getInstance().getUsername());
        builder.append("/m/");
        builder.append(multiName);
        builder.append("/r/");
        builder.append(subreddit);

        return builder.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

}
