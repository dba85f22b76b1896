/*
 * Fetches the account's friend list, returns the friend names in server order, and starts icon
 * loading for their ids. The parsed result is cached for one hour, and the request runs at low
 * priority.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.debug.Logger;
import app.manager.UserIconManager;
import app.ratelimit.CacheHelper;
import net.rentarex.RedditRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsRequest extends RedditRequest<String[]> {
    public FriendsRequest(Context context, Response.Listener<String[]> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, getFriendsUrl(context), listener, errorListener);

        // Caching lets a repeat request within the one-hour window set below be served without a
        // network call.
        setShouldCache(true);

        params = new HashMap<>();
        // Only up to 100 friends are asked for. There is no paging here.
        params.put("limit", "100");
    }

    public static String getFriendsUrl(Context context) {
        final String base = SettingsSingleton.getBaseUrl(context);
        final String extra = "api/v1/me/friends";
        return base + extra;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public Response<String[]> parseNetworkResponse(NetworkResponse response) {
        final String results = new String(response.data);
        Logger.logDebug("FRIENDS: " + results);

        try {
            JSONObject dataObject = new JSONObject(results).getJSONObject("data");
            JSONArray friendArray = dataObject.getJSONArray("children");
            // The array is sized to the children count, so index i of the result matches child i.
            final String[] friendArrayRaw = new String[friendArray.length()];

            ArrayList<String> fullIds = new ArrayList<>();

            for (int i = 0; i < friendArray.length(); i++) {
                friendArrayRaw[i] = friendArray.getJSONObject(i).getString("name");
                // Ids are gathered in a separate list in the same order as the names, only for the
                // icon fetch below.
                fullIds.add(friendArray.getJSONObject(i).getString("id"));
            }

            // The icon fetch is started from the parse step, so it happens before the listener
            // receives the names.
            UserIconManager.fetchUserIcons(fullIds);

            // The cache entry gets a one-hour lifetime, e.g. 3,600,000 ms, regardless of the
            // server's cache headers.
            return Response.success(friendArrayRaw, CacheHelper.createCacheEntry(response, TimeUnit.HOURS.toMillis(1)));
        } catch (Exception e) {
            // A missing "data", "children", "name" or "id" key fails the whole parse, so no
            // partial list is returned.
            return Response.error(new ParseError(e));
        }
    }
}
