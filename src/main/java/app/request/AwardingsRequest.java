/*
 * Loads the awards given to a single post or comment and turns each into an Award with its count,
 * name, description, full icon URL and one resized icon URL. The request is cacheable, so
 * reopening the same item can reuse the stored response. A missing field, an empty listing or a
 * malformed body fails the whole request with one error instead of giving a partial list.
 */
package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import app.debug.Logger;
import app.debug.StringUtils2;
import app.ratelimit.CacheHelper;
import net.rentarex.RedditRequest;
import app.models.Award;

public class AwardingsRequest extends RedditRequest<Award[]> {

    public AwardingsRequest(final String type, final String commentId, final Response.Listener<Award[]> listener, final Response.ErrorListener errorListener) {
        super(RedditApplication.getAppContext(), Method.GET, buildUrl(type, commentId), listener, errorListener);
        setShouldCache(true);
    }

    /**
     * type is placed directly before commentId with nothing between them, so any separator has to
     * be part of one of the two arguments.
     */
    public static String buildUrl(final String type, final String commentId) {
        final StringBuilder returnString = new StringBuilder();
        returnString.append("https://oauth.reddit.com/api/info/?id=");
        returnString.append(type);
        returnString.append(commentId);
        return returnString.toString();
    }

    @Override
    public Response<Award[]> parseNetworkResponse(final NetworkResponse response) {
        try {
            // Create a string from the response
            final String raw = new String(response.data);

            // Get the data array
            final JSONObject jsonObject = new JSONObject(raw);
            // Only the first child of the info listing is read, so the id is expected to match a
            // single item; an empty children array throws and ends in the error branch.
            final JSONArray json = jsonObject.getJSONObject("data").getJSONArray("children").getJSONObject(0).getJSONObject("data").getJSONArray("all_awardings");

            Award[] awards = new Award[json.length()];

            for (int i = 0; i < awards.length; i++) {
                final JSONObject award = json.getJSONObject(i);

                awards[i] = new Award();

                awards[i].count = award.getInt("count");
                awards[i].name = award.getString("name");
                awards[i].description = award.getString("description");

                awards[i].iconUrl = award.getString("icon_url");

                // The last resized icon is used
                JSONArray resizedIconsJSON = award.getJSONArray("resized_icons");
                // An award with an empty resized_icons array makes the lookup at index -1 throw,
                // which fails the whole response.
                awards[i].resizedIconUrl = StringUtils2.unescapeHtml(resizedIconsJSON.getJSONObject(resizedIconsJSON.length() - 1).getString("url"));
            }

            // Return the finished awards, cached for an hour
            return Response.success(awards, CacheHelper.createCacheEntry(response, 3600000L));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new VolleyError("Could not load gallery"));
        }
    }

}
