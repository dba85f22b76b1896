package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

/**
 * Marks a subreddit as a favourite of the account on the site (action 0), or unmarks it (any
 * other action), so the favourites follow the account.
 */
public class SubredditTask extends RedditRequest<Void> {

    public SubredditTask(Context context, int action, String subreddit, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/favorite", listener, errorListener);
        params = new HashMap<>();
        params.put("make_favorite", String.valueOf(action == 0));
        params.put("sr_name", subreddit);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
