/*
 * Deletes one of the signed-in user's multireddits with a DELETE to its path; no parameters are
 * sent and the response body is ignored.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import net.rentarex.RedditRequest;

public class MultiDeleteRequest extends RedditRequest<Void> {

    public MultiDeleteRequest(final Context context, final String multiName, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.DELETE, buildUrl(context, multiName), listener, errorListener);
    }

    /**
     * Example: multi name m for user u gives base + api/multi/user/u/m/m. The username is read at
     * construction, so the target is fixed once the request exists.
     */
    public static String buildUrl(final Context context, final String multiName) {
        final StringBuilder builder = new StringBuilder();
        builder.append(SettingsSingleton.getBaseUrl(context));
        builder.append("api/multi/user/");
        builder.append(AccountSingleton.getInstance().getUsername());
        builder.append("/m/");
        builder.append(multiName);
        return builder.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

}
