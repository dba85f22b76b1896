/*
 * Posts a subscribe or unsubscribe call for one subreddit. Once the server answers, it drops that
 * subreddit's cached about response from the shared request queue, so later about requests fetch
 * fresh data. The form parameters are built in the constructor, and the display name is kept only
 * for that cache removal.
 */
package app.reddit.requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.NoOps;

import app.request.SubredditAboutRequest;

import net.rentarex.RedditRequest;

import java.util.HashMap;

public class SubscribeRequest extends RedditRequest<Void> {

    private final String subredditName;

    public SubscribeRequest(Context context,
                            int mode,
                            String subredditName,
                            String subredditFullName,
                            Response.Listener<Void> listener,
                            Response.ErrorListener errorListener) {

        super(context, Method.POST, SettingsSingleton.getApiBaseUrl(context) + "api/subscribe", listener, errorListener);

        this.subredditName = subredditName;

        // We're making a POST request
        params = new HashMap<>();

        // Mode 0 sends action=sub and mode 1 sends action=unsub; any other mode sends only sr with
        // no action.
        if (mode == 0) {
            params.put("action", "sub");
            NoOps.noOp("RedditStats", "Subscribe", subredditName);
        } else if (mode == 1) {
            params.put("action", "unsub");
            NoOps.noOp("RedditStats", "Unsubscribe", subredditName);
        }

        // sr takes the full name, while the display name serves only as the cache key.
        params.put("sr", subredditFullName);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        RedditApplication.requestQueue.getCache().remove(SubredditAboutRequest.getSubredditAboutUrl(context, subredditName));
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
