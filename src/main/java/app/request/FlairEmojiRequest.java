package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Loads the emoji a subreddit offers for flair text: the site-wide set and the subreddit's own.
 */
public class FlairEmojiRequest extends RedditRequest<ArrayList<FlairEmojiRequest.FlairItem>> {

    /** One emoji: the ":name:" text that goes into the flair, and its image. */
    public static class FlairItem {
        public final String text;
        public final String imageUrl;

        public FlairItem(String text, String imageUrl) {
            this.text = text;
            this.imageUrl = imageUrl;
        }
    }

    public FlairEmojiRequest(String subreddit, Response.Listener<ArrayList<FlairItem>> listener, Response.ErrorListener errorListener) {
        super(RedditApplication.getAppContext(), Method.GET, SettingsSingleton.getBaseUrl() + "api/v1/" + subreddit + "/emojis/all", listener, errorListener);
    }

    /**
     * The body maps each set (the site's and the subreddit's) to an object of emoji names, each
     * with its "url".
     */
    @Override
    public Response<ArrayList<FlairItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject sets = new JSONObject(new String(response.data));
            ArrayList<FlairItem> items = new ArrayList<>();
            for (Iterator<String> s = sets.keys(); s.hasNext(); ) {
                JSONObject emojis = sets.optJSONObject(s.next());
                if (emojis == null) continue;
                for (Iterator<String> e = emojis.keys(); e.hasNext(); ) {
                    String name = e.next();
                    JSONObject emoji = emojis.optJSONObject(name);
                    if (emoji != null) {
                        items.add(new FlairItem(":" + name + ":", emoji.optString("url")));
                    }
                }
            }
            return Response.success(items, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
