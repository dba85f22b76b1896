package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Deletes one of the user's own comments. No listeners are given, so the outcome is never
 * reported.
 */
public class DeleteCommentRequest extends RedditRequest<Void> {

    public DeleteCommentRequest(Context context, String commentId) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/del", null, null);
        params = new HashMap<>();
        // The comment options sheet hands over the full name ("t1_..."), the presenter the bare id.
        params.put("id", commentId.startsWith(ThingKind.getPrefix(1) + "_") ? commentId : ThingKind.getPrefix(1) + "_" + commentId);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
