/*
 * Fetches the trophy list of one user with a GET and maps each trophy to a PostFilter that holds
 * its name and 70-pixel icon URL. The result is cached by Volley and built with a one-hour cache
 * entry. If any trophy cannot be read, the whole request fails as a ParseError.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import app.debug.Logger;
import app.ratelimit.CacheHelper;
import net.rentarex.RedditRequest;
import models.PostFilter;

public class TrophiesRequest extends RedditRequest<PostFilter[]> {

    public TrophiesRequest(Context context, Object tag, String username, Response.Listener<PostFilter[]> listener, Response.ErrorListener errorListener) {
        super(
                context,
                Method.GET,
                buildUrl(context, username),
                listener,
                errorListener);

        // The tag is set only when it is non-null.
        if (tag != null) {
            setTag(tag);
        }

        setShouldCache(true);
    }

    /**
     * Public and static so it can run inside the super(...) argument list; for example, username
     * "someuser" gives base + "api/v1/user/someuser/trophies".
     */
    public static String buildUrl(Context context, String username) {
        return SettingsSingleton.g(context) + "api/v1/user/" + username + "/trophies";
    }

    @Override
    public Response<PostFilter[]> parseNetworkResponse(NetworkResponse response) {
        try {
            String rawJson = new String(response.data);
            Logger.logDebug(rawJson);

            JSONObject j = new JSONObject(rawJson);
            JSONObject data = j.getJSONObject("data");
            final JSONArray trophies = data.getJSONArray("trophies");

            final int numTrophies = trophies.length();
            // The array is sized to the trophy count, so an empty list gives a zero-length array,
            // not an error.
            final PostFilter[] trophyFilters = new PostFilter[numTrophies];

            for(int i=0; i < numTrophies; i++) {
                trophyFilters[i] = new PostFilter();
                // getString throws when name or icon_70 is missing, so one incomplete trophy fails
                // the whole request rather than being skipped.
                trophyFilters[i].name = trophies.getJSONObject(i).getJSONObject("data").getString("name");
                trophyFilters[i].icon = trophies.getJSONObject(i).getJSONObject("data").getString("icon_70");
            }

            // The cache entry is built with 3,600,000 ms, which is one hour, the same as
            // AboutRequest uses.
            return Response.success(trophyFilters, CacheHelper.createCacheEntry(response, 60 * 60 * 1000));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
