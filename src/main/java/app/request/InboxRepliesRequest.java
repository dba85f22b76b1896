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
 * Turns inbox notifications for replies to one of the user's posts on or off.
 */
public class InboxRepliesRequest extends RedditRequest<Void> {

    /**
     * The callers pass either the post kind (3) or the HTTP method here, with the post's full name
     * or its bare id; the call is always a POST for a post, so only the id is read, and a bare id
     * gets the post prefix.
     */
    public InboxRepliesRequest(Context context, int type, String id, boolean enabled, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/sendreplies", listener, errorListener);
        String prefix = ThingKind.getPrefix(ThingKind.LINK) + "_";
        params = new HashMap<>();
        params.put("id", id.startsWith(prefix) ? id : prefix + id);
        params.put("state", String.valueOf(enabled));
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
