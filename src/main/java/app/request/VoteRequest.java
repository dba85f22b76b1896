/*
 * Sends a vote on a post or comment as a POST of the thing id and a direction; no listeners are
 * attached and the response body is ignored.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

public class VoteRequest extends RedditRequest<Void> {

    public VoteRequest(final Context context, final int type, final String id, final int vote, final int newVote) {
        super(context, Method.POST, buildUrl(context), null, null);
        this.params = new HashMap<>();

        // Type 0 is a post, anything else a comment; voting the same way again clears the vote
        params.put("id", ((type == 0) ? "t3_" : "t1_") + id);
        // Example: vote 1 and newVote 1 send dir 0, and vote 0 with newVote -1 sends dir -1, so
        // the caller passes the current vote and the chosen one.
        params.put("dir", String.valueOf((vote == newVote) ? 0 : newVote));
    }

    public static String buildUrl(final Context context) {
        return SettingsSingleton.getBaseUrl(context) + "api/vote";
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

}
