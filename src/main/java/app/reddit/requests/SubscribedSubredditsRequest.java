/*
 * Loads the user's subscribed subreddits 100 per page, collecting the names plus the subsets the
 * user moderates or has favorited. It also stores each subreddit's icon and banner color in shared
 * managers. Each page is returned on its own. When a response has an after cursor, parsing submits
 * a follow-up request with the same listeners, so the listener runs once per page and the last
 * page has more set to 0. The request runs at high priority, and its cache entry follows the HTTP
 * headers.
 */
package app.reddit.requests;

import android.content.Context;
import android.graphics.Color;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.StringUtils2;
import app.debug.TextChecks;

import app.manager.SubredditColorManager;
import app.manager.SubredditIconManager;

import app.net.requests.RequestHelper;

import app.reddit.models.SubredditsResponse;

import net.rentarex.RedditRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribedSubredditsRequest extends RedditRequest<SubredditsResponse> {

    /**
     * Held so the chained next-page request gets the same error handler.
     */
    private final Response.ErrorListener errorListener;

    public SubscribedSubredditsRequest(Context context, String afterString, Response.Listener<SubredditsResponse> listener, Response.ErrorListener errorListener) {
        // The limit is already in the query, so a cursor is joined with &, as in
        // ?limit=100&after=X.
        super(context, Method.GET, SettingsSingleton.getApiBaseUrl(context) + "subreddits/mine/subscriber?limit=100" + (afterString != null ? "&after=" + afterString : ""), listener, errorListener);
        this.errorListener = errorListener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    public Response<SubredditsResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String output = new String(response.data);

            JSONObject data = new JSONObject(output).getJSONObject("data");

            SubredditsResponse subredditResponse = new SubredditsResponse();

            String after = data.getString("after");
            // getString yields the text "null" for a JSON null cursor; converting it to null ends
            // the paging.
            if (after != null && after.equalsIgnoreCase("null")) {
                after = null;
            }

            JSONArray childrenJsonArray = data.getJSONArray("children");
            for (int x = 0; x < childrenJsonArray.length(); x++) {

                JSONObject childData = childrenJsonArray.getJSONObject(x).getJSONObject("data");

                String displayName = childData.getString("display_name");
                subredditResponse.subreddits.add(displayName);

                // community_icon takes precedence; icon_img is read only when community_icon is
                // absent or empty.
                String iconUrl = childData.optString("community_icon");
                if (!TextChecks.isNullOrEmpty(iconUrl)) {
                    SubredditIconManager.getInstance().setIcon(displayName, StringUtils2.fixUrl(iconUrl));
                } else {
                    iconUrl = childData.optString("icon_img");
                    if (!TextChecks.isNullOrEmpty(iconUrl)) {
                        SubredditIconManager.getInstance().setIcon(displayName, StringUtils2.fixUrl(iconUrl));
                    }
                }

                String color = childData.optString("banner_background_color");
                if(!TextChecks.isNullOrEmpty(color)) {
                    // Color.parseColor throws on an unrecognized string, which turns the whole
                    // page into a parse error.
                    SubredditColorManager.getInstance().setColor(displayName, Color.parseColor(color));
                }

                // optBoolean gives false for a missing key, so subreddits without these flags land
                // in neither list.
                if (childData.optBoolean("user_is_moderator")) {
                    subredditResponse.moderated.add(displayName);
                }

                if (childData.optBoolean("user_has_favorited")) {
                    subredditResponse.favorites.add(displayName);
                }
            }

            if (after != null) {
                subredditResponse.more = 1;
                RequestHelper.submitRequestWithToken(context, authToken, new SubscribedSubredditsRequest(context, after, listener, errorListener));
            } else {
                subredditResponse.more = 0;
            }

            return Response.success(subredditResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
