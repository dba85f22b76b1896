/*
 * Resolves a username to its account id by reading data.id from the user's about.json. The
 * response's own headers decide caching, and a missing id or malformed body gives a ParseError.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

public class UserIdRequest extends RedditRequest<String> {

    public UserIdRequest(final Context context, final String username, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "u/" + username + "/about.json", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            final String raw = new String(response.data);
            final JSONObject jsonObject = new JSONObject(raw);
            // The id is returned exactly as the response gives it; BlockUserRequest adds its own
            // prefix when it builds an account id.
            final String id = jsonObject.getJSONObject("data").getString("id");
            return Response.success(id, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
