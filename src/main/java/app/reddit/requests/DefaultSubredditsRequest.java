/*
 * Loads the default subreddit list page by page, recording each subreddit's name and, as side
 * effects, its icon and banner color in shared managers. Each parsed page is delivered on its own.
 * When a response carries an after cursor, parsing also submits a request for the next page with
 * the same listeners. The listener therefore fires once per page until a page without a cursor
 * marks the end with more set to 0. Responses are cached for an hour at low priority.
 */
package app.reddit.requests;

import android.content.Context;
import android.graphics.Color;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;
import app.debug.StringUtils2;
import app.debug.TextChecks;

import app.manager.SubredditColorManager;
import app.manager.SubredditIconManager;

import app.ratelimit.CacheHelper;

import app.net.requests.RequestHelper;

import app.reddit.models.SubredditsResponse;

import net.rentarex.RedditRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultSubredditsRequest extends RedditRequest<SubredditsResponse> {

    /**
     * Kept so the chained next-page request can reuse the same error handler.
     */
    private final Response.ErrorListener errorListener;

    public DefaultSubredditsRequest(Context context, String afterString, Response.Listener<SubredditsResponse> listener, Response.ErrorListener errorListener) {
        // With no cursor the first page is requested; a cursor X is appended as ?after=X.
        super(context, Method.GET, SettingsSingleton.getBaseUrl() + "subreddits/default.json" + (afterString != null ? "?after=" + afterString : ""), listener, errorListener);

        this.errorListener = errorListener;

        // Set this request to cache
        setShouldCache(true);
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public Response<SubredditsResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String output = new String(response.data);
            Logger.logDebug(output);

            JSONObject data = new JSONObject(output).getJSONObject("data");

            SubredditsResponse subredditResponse = new SubredditsResponse();

            String after = data.getString("after");
            // A JSON null cursor reads back through getString as the text "null", so it is turned
            // into a real null to stop paging.
            if (after != null && after.equalsIgnoreCase("null")) {
                after = null;
            }

            JSONArray childrenJsonArray = data.getJSONArray("children");
            for (int x = 0; x < childrenJsonArray.length(); x++) {

                JSONObject childData = childrenJsonArray.getJSONObject(x).getJSONObject("data");

                String displayName = childData.getString("display_name");
                subredditResponse.subreddits.add(displayName);

                // community_icon wins; icon_img is used only when community_icon is missing or
                // empty.
                String iconImg = childData.optString("community_icon");
                if (!TextChecks.isNullOrEmpty(iconImg)) {
                    SubredditIconManager.getInstance().setIcon(displayName, StringUtils2.fixUrl(iconImg));
                } else {
                    iconImg = childData.optString("icon_img");
                    if (!TextChecks.isNullOrEmpty(iconImg)) {
                        SubredditIconManager.getInstance().setIcon(displayName, StringUtils2.fixUrl(iconImg));
                    }
                }

                String color = childData.optString("banner_background_color");
                if(!TextChecks.isNullOrEmpty(color)) {
                    // An unparsable color string throws, which fails the whole page through the
                    // catch below.
                    SubredditColorManager.getInstance().setColor(displayName, Color.parseColor(color));
                }
            }

            if (after != null) {
                subredditResponse.more = 1;
                RequestHelper.submitRequestWithToken(context, authToken, new DefaultSubredditsRequest(context, after, listener, errorListener));
            } else {
                subredditResponse.more = 0;
            }

            // 60 * 1000 * 60 is 3,600,000 ms, which is one hour.
            return Response.success(subredditResponse, CacheHelper.createCacheEntry(response, 60 * 1000 * 60));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }

}
