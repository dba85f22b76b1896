/*
 * Asks the site for the about page of its random subreddit, or its random NSFW one, and delivers
 * the display_name found in that JSON to the listener.
 */
package app.net.api;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Asks the site for one random subreddit (a random NSFW one when nsfw is set) and delivers its
 * name.
 */
public class RandomSubredditRequest extends RedditRequest<String> {

    public RandomSubredditRequest(Context context, boolean nsfw, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // With nsfw unset the url is the base url plus "r/random/about.json".
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "r/" + (nsfw ? "randnsfw" : "random") + "/about.json", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // A body that is not JSON, or has no data object or display_name, throws here and
            // becomes a ParseError for the error listener.
            String name = new JSONObject(new String(response.data)).getJSONObject("data").getString("display_name");
            return Response.success(name, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
