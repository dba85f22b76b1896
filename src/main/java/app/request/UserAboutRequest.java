/*
 * Loads a user's about data mainly for a side effect: the user's icon URL goes into
 * UserIconManager. The value handed to the listener is a new UserInfo that takes nothing from the
 * response. Responses are cacheable and stored with the 3600000 ms lifetime that AwardingsRequest
 * also uses and describes as an hour.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONObject;

import app.debug.Logger;
import app.debug.TextChecks;
import app.manager.UserIconManager;
import app.ratelimit.CacheHelper;
import user.UserInfo;
import net.rentarex.RedditRequest;

public class UserAboutRequest extends RedditRequest<UserInfo> {

    public UserAboutRequest(final Context context, final String username, final Response.Listener<UserInfo> listener, final Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, username), listener, errorListener);
        setShouldCache(true);
    }

    private static String buildUrl(final Context context, final String username) {
        return SettingsSingleton.getBaseUrl(context) + "u/" + username + "/about.json";
    }

    @Override
    public Response<UserInfo> parseNetworkResponse(final NetworkResponse response) {
        try {
            // Create a string from the response
            final String raw = new String(response.data);

            // Get the data object
            final JSONObject jsonObject = new JSONObject(raw).getJSONObject("data");

            final String user = jsonObject.optString("name");
            final String image = jsonObject.optString("icon_img");

            // optString gives an empty string for a missing key, so a user without a name or icon
            // is skipped without failing the request.
            if (!TextChecks.isNullOrEmpty(user) && !TextChecks.isNullOrEmpty(image)) {
                // Only &amp; is turned back into &; any other entity in the URL is kept as
                // received.
                UserIconManager.getInstance().setIcon(user, image.replace("&amp;", "&"));
            }

            return Response.success(new UserInfo(), CacheHelper.createCacheEntry(response, 3600000L));
        } catch (Exception e) {
            Logger.logException(e);
            // Any exception, including a missing data object, becomes a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
