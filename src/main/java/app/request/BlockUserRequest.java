/*
 * Blocks a user by posting the user's account id to the block endpoint; the response body is
 * ignored, so only success or failure reaches the listeners.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import app.debug.Logger;
import net.rentarex.RedditRequest;
import model.ThingKind;

public class BlockUserRequest extends RedditRequest<Void> {

    public BlockUserRequest(final Context context, final String user, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.POST, buildUrl(context), listener, errorListener);

        // Caching is off for this state-changing POST, so each block is sent to the server.
        setShouldCache(false);

        // The id is the prefix that ThingKind returns for kind 2, an underscore, and the given
        // user value, so user is expected without a prefix.
        final String human = ThingKind.toPrefix(2) + "_" + user;
        Logger.logDebug("Account ID: " + human);

        this.params = new HashMap<>();
        params.put("account_id", human);
    }

    // https://oauth.reddit.com/api/block_user
    public static String buildUrl(final Context context) {
        final StringBuilder builder = new StringBuilder();
        builder.append(SettingsSingleton.getBaseUrl(context));
        builder.append("api/block_user");
        return builder.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
