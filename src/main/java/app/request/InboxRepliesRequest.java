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
     * type is the kind of the thing (3 a post, as the post dialog passes; the comment sheet passes
     * Method.POST, which is 1, the comment kind); id is its full name or bare id, and a bare id
     * gets the kind's prefix.
     */
    public InboxRepliesRequest(Context context, int type, String id, boolean enabled, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/sendreplies", listener, errorListener);
        String prefix = ThingKind.getPrefix(type) + "_";
        params = new HashMap<>();
        params.put("id", id.startsWith(prefix) ? id : prefix + id);
        params.put("state", String.valueOf(enabled));
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
