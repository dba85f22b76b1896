/*
 * Marks all inbox messages read with a POST that has an empty body, then queues a fresh inbox
 * count request so the unread counter catches up.
 */
package app.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.net.requests.RequestHelper;
import net.rentarex.RedditRequest;

public class ReadAllMessagesRequest extends RedditRequest<Void> {

    public ReadAllMessagesRequest(Context context, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/read_all_messages", listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is an explicit empty byte array. No params are set for this request.
        return "".getBytes();
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Refresh the inbox count
        RequestHelper.submitRequest(context, new InboxCountRequest(context, null, null));

        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
