/*
 * Marks one message as read with a POST to api/read_message, without any listener. The id sent is
 * a ThingKind prefix joined to the message id. Every response that reaches parseNetworkResponse
 * also starts an InboxCountRequest, so the unread count is refreshed.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import app.net.requests.RequestHelper;
import net.rentarex.RedditRequest;
import model.ThingKind;

public class ReadMessageRequest extends RedditRequest<Void> {

    public ReadMessageRequest(Context context, int messageType, String messageID) {
        super(context,
                Method.POST, SettingsSingleton.g(context) + "api/read_message",
                null,
                null);

        // Setup the parameters
        params = new HashMap<>();
        // The prefix depends on messageType; for example, prefix "t4" and id "abc" give "t4_abc".
        params.put("id", ThingKind.getPrefix(messageType) + "_" + messageID);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Refresh the message count
        RequestHelper.submitRequest(context, new InboxCountRequest(context, null, null));

        // The result type is Void, so success carries null and only the cache headers matter.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
