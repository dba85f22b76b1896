/*
 * Searches subreddit names by POSTing a query to the search endpoint and returns one result per
 * matching subreddit with a formatted subscriber count. While parsing, it also stores each
 * result's key colour and icon URL in the shared colour and icon managers. A failure on one entry
 * is logged and skipped, and a failure of the whole body still yields a success with whatever was
 * collected. Every request carries a shared tag so pending searches can be grouped, e.g. for
 * Volley's cancelAll(tag).
 */
package app.request;

import android.content.Context;
import android.graphics.Color;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.HashMap;

import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.SubscriberFormatter;
import app.manager.SubredditColorManager;
import app.manager.SubredditIconManager;
import net.rentarex.RedditRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubredditSearchRequest extends RedditRequest<SubredditSearchRequest.SubredditResult[]> {
    public static String searchTag = "OAuthSearchSubredditNames";

    public SubredditSearchRequest(Context context, String term, Response.Listener<SubredditResult[]> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, getSearchUrl(context), listener, errorListener);

        params = new HashMap<>();

        // Build the search target
        params.put("query", term.replaceAll(" ", ""));

        params.put("include_over_18", "false");
        params.put("include_unadvertisable", "true");
        params.put("exact", "false");

        // Caching is off, so each search goes to the server.
        setShouldCache(false);
        setTag(searchTag);
    }

    public static String getSearchUrl(Context context) {
        // The host is fixed here and does not use the configured base URL.
        final String base = "https://oauth.reddit.com/";
        final String extra = "api/search_subreddits";
        return base + extra;
    }

    @Override
    public Response<SubredditResult[]> parseNetworkResponse(NetworkResponse response) {
        ArrayList<SubredditResult> results = new ArrayList<>();

        try {
            final String json = new String(response.data);
            Logger.logDebug("JSON: " + json);
            final JSONArray subredditArray = new JSONObject(json).getJSONArray("subreddits");

            // Get the array of results
            for (int i = 0; i < subredditArray.length(); i++) {
                try {
                final JSONObject childObject = subredditArray.getJSONObject(i);

                final String name = childObject.getString("name");
                // optInt gives 0 when "subscriber_count" is missing, and 0 is passed to the
                // formatter.
                final String subscriberCount = SubscriberFormatter.formatSubscribers(childObject.optInt("subscriber_count"));

                // The result is added before colour parsing, so an entry with a bad colour string
                // still appears in the results. Only the colour and icon steps are skipped.
                results.add(new SubredditResult(name, subscriberCount));

                String primaryColor = childObject.optString("key_color");
                if (!TextChecks.isNullOrEmpty(primaryColor)) {
                    // Color.parseColor throws on an unrecognised string. The per-entry catch below
                    // then skips to the next result.
                    SubredditColorManager.getInstance().setColor(name, Color.parseColor(primaryColor));
                }

                String iconUrl = childObject.optString("icon_img");
                // Icons are stored only for non-empty URLs, keyed by the subreddit name.
                if (!TextChecks.isNullOrEmpty(iconUrl)) {
                    SubredditIconManager.getInstance().setIcon(name, iconUrl);
                }
                } catch (Exception entryException) {
                    Logger.logException(entryException);
                }
            }

        } catch (Exception e) {
            // A body that is not valid JSON or lacks "subreddits" is logged here, and parsing
            // continues to the success below with an empty or partial list.
            Logger.logException(e);
        }

        // Success is always returned, so the error listener is never called for parse problems.
        return Response.success(results.toArray(new SubredditResult[results.size()]), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Non-static inner class, so instances can only be created through an enclosing request.
     */
    public class SubredditResult {
        String name;
        String subscriberCount;

        public SubredditResult(String name, String subscriberCount) {
            this.name = name;
            this.subscriberCount = subscriberCount;
        }

        public String getName() {
            return name;
        }

        public String getSubscriberCount() {
            return subscriberCount;
        }
    }
}
