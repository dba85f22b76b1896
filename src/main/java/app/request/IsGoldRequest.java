/*
 * Asks whether the signed-in account has gold by reading "is_gold" from that user's about.json.
 * The answer is cached for one hour.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ratelimit.CacheHelper;
import net.rentarex.RedditRequest;

public class IsGoldRequest extends RedditRequest<Boolean> {
    public IsGoldRequest(Context context, Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        // The username is read once when the request is built, so later account switches do not
        // change this URL.
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "user/" + AccountSingleton.getInstance().getUsername() + "/about.json", listener, errorListener);
        setShouldCache(true);
    }

    @Override
    public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            final String raw = new String(response.data);
            final JSONObject data = new JSONObject(raw).getJSONObject("data");
            // getBoolean throws when "is_gold" is absent or not a boolean, and that becomes a
            // ParseError.
            final boolean isGold = data.getBoolean("is_gold");

            // The one-hour lifetime comes from CacheHelper, not from the server's headers.
            return Response.success(isGold, CacheHelper.createCacheEntry(response, TimeUnit.HOURS.toMillis(1)));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
