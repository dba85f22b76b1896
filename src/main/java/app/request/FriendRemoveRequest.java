/*
 * Removes a user from the friends list with a DELETE to that user's friends path, passing the
 * username again as parameter id. No listeners are attached, so the result is not reported.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

public class FriendRemoveRequest extends RedditRequest<Void> {

    public FriendRemoveRequest(final Context context, final String username) {
        super(context, Method.DELETE, buildUrl(context, username), null, null);
        params = new HashMap<>();
        params.put("id", username);

        // Drops the queue's cache entry stored under this user's about.json URL, so a later about
        // request for that host goes to the network instead of reusing the stored copy.
        RedditApplication.requestQueue.getCache().remove("https://oauth.reddit.com/u/" + username + "/about.json");
    }

    public static String buildUrl(final Context context, final String username) {
        final StringBuilder builder = new StringBuilder();

        builder.append(SettingsSingleton.getBaseUrl(context));
        builder.append("api/v1/me/friends/");
        builder.append(username);

        return builder.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

}
