/*
 * Fetches the signed-in account from the API's me endpoint and passes only its name string to the
 * listener. The constructor builds the GET URL from the configured API base, and parsing later
 * turns any failure into a parse error.
 */
package app.reddit.requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ratelimit.LegacyCacheHelper;

import net.rentarex.RedditRequest;

import org.json.JSONObject;

public class CurrentUserRequest extends RedditRequest<String> {

    public CurrentUserRequest(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getApiBaseUrl(context) + "api/v1/me", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String output = new String(response.data);
            JSONObject object = new JSONObject(output);

            // A missing "name" key throws and falls into the catch below.
            return Response.success(object.getString("name"), LegacyCacheHelper.createDefaultCacheEntry(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
