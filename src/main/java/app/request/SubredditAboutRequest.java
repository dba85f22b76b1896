/*
 * Holds a static builder for a subreddit's about URL. The only constructor is protected and passes
 * nulls for context, URL and listeners, and parsing throws, so a subclass must override
 * parseNetworkResponse to be usable.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import net.rentarex.RedditRequest;

public class SubredditAboutRequest extends RedditRequest<String> {
    protected SubredditAboutRequest() {
        super(null, Method.GET, null, null, null);
    }

    public static String getSubredditAboutUrl(Context context, String subreddit) {
        final String base = SettingsSingleton.getBaseUrl(context);
        // For example, "pics" gives base URL + "r/pics/about/.json".
        final String extra = "r/" + subreddit + "/about/" + ".json";
        return base + extra;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        throw new AbstractMethodError();
    }
}
