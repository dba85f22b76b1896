/*
 * Sends a PUT to the current account's friends endpoint for one user, with a JSON object holding
 * the name passed as the "json" form parameter. It also drops that user's cached about.json entry
 * so a later profile load is fetched again.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;
import org.json.JSONObject;

public class FriendRemoveRequest2 extends RedditRequest<Void> {
    public FriendRemoveRequest2(Context context, String friend) {
        super(context, Method.PUT, getFriendUrl(context, friend), null, null);

        params = new HashMap<>();
        try {
            JSONObject rootObject = new JSONObject();
            rootObject.put("name", friend);

            params.put("json", rootObject.toString());
        } catch (Exception e) {
            // If building the JSON fails, params stays an empty map and the request is still sent.
            e.printStackTrace();
        }

        // The cache key uses a fixed host, not the configured base URL, so it only removes an
        // entry cached under exactly that URL.
        RedditApplication.requestQueue.getCache().remove("https://oauth.reddit.com/u/" + friend + "/about.json");
    }

    public static String getFriendUrl(Context context, String friend) {
        final String base = SettingsSingleton.getBaseUrl(context);
        final String extra = "api/v1/me/friends/" + friend;
        return base + extra;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success((Void) null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
