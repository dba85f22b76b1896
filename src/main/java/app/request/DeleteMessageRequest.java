/*
 * Sends a POST with a single form field naming the message; the reply body is never read, and
 * parsing always succeeds with a null result plus the response's cache headers.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import app.messages.Message;
import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Deletes a private message from the user's inbox. No listeners are given, so the outcome is never
 * reported.
 */
public class DeleteMessageRequest extends RedditRequest<Void> {

    public DeleteMessageRequest(Context context, Message message) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/del_msg", null, null);
        params = new HashMap<>();
        // The full name is the prefix for message.kind, an underscore, then the bare id.
        params.put("id", ThingKind.getPrefix(message.kind) + "_" + message.id);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
