/*
 * Reads the account's unread inbox count from the me endpoint and pushes it to the shared unread
 * counter before handing it to the listener.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONObject;

import messages.UnreadCounter;
import net.rentarex.RedditRequest;

public class InboxCountRequest extends RedditRequest<Integer> {
    public InboxCountRequest(Context context, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "api/v1/me", listener, errorListener);
    }

    /**
     * The counter is updated first, so it already holds the new value when the listener runs.
     */
    @Override
    public void deliverResponse(Integer response) {
        // Update the inbox counter

        UnreadCounter.updateCount(context, response);
        super.deliverResponse(response);
    }

    @Override
    public Response<Integer> parseNetworkResponse(NetworkResponse response) {
        try {
            final String raw = new String(response.data);
            final JSONObject obj = new JSONObject(raw);
            // getInt throws if "inbox_count" is missing or not numeric, which ends as a ParseError
            // and skips the counter update.
            int count = obj.getInt("inbox_count");
            return Response.success(count, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
