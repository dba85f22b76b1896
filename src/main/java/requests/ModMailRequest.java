/*
 * Fetches unread moderator mail and folds every message into one HTML-like text for a
 * notification. An empty inbox gives null rather than an empty string, so callers can tell there
 * is nothing to show. Parsing failures surface as a ParseError.
 */
package requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Checks the unread moderator mail for a notification. The result is one text with an entry per
 * message ("author: subject" then the body), entries separated by "<br/><br/>"; null when there is
 * none.
 */
public class ModMailRequest extends RedditRequest<String> {

    public ModMailRequest(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // mark=false asks the server to leave the messages unread, so this check does not clear
        // them.
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "message/moderator/unread.json?mark=false", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray children = new JSONObject(new String(response.data)).getJSONObject("data").getJSONArray("children");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < children.length(); i++) {
                JSONObject data = children.getJSONObject(i).getJSONObject("data");
                // The separator goes only between entries. Two messages give "a:
                // s<br/>x<br/><br/>b: t<br/>y". A missing author, subject or body reads as "".
                if (body.length() > 0) {
                    body.append("<br/><br/>");
                }
                body.append(data.optString("author")).append(": ").append(data.optString("subject"))
                        .append("<br/>").append(data.optString("body"));
            }
            // With no children the builder stays empty, so null is delivered.
            return Response.success(body.length() == 0 ? null : body.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
