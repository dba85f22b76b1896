/*
 * Fetches the moderator list of one subreddit and returns the moderators' names in the order the
 * listing gives them.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

public class ModeratorListRequest extends RedditRequest<String[]> {
    private final String subreddit;

    public ModeratorListRequest(final Context context, final String subreddit, final Response.Listener<String[]> listener, final Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, subreddit), listener, errorListener);

        // Lower-cased with the English locale, so the device locale's case rules cannot change the
        // letters.
        this.subreddit = subreddit.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Example: subreddit abc gives base + r/abc/about/moderators.json; the name is inserted as
     * given, not lower-cased.
     */
    public static String buildUrl(final Context context, final String subreddit) {
        StringBuffer stringBuffer = new StringBuffer();

        // base URL
        stringBuffer.append(SettingsSingleton.getBaseUrl(context));
        stringBuffer.append("r/");
        stringBuffer.append(subreddit);
        stringBuffer.append("/about/moderators");
        stringBuffer.append(".json");

        return stringBuffer.toString();
    }

    @Override
    public Response<String[]> parseNetworkResponse(final NetworkResponse response) {
        try {
            final String raw = new String(response.data);

            final JSONObject jsonObject = new JSONObject(raw).getJSONObject("data");
            final JSONArray jsonArray = jsonObject.getJSONArray("children");

            final ArrayList<String> array = new ArrayList<>();

            // Each child contributes only its name; an empty children array yields an empty
            // result, not an error.
            for (int i = 0; i < jsonArray.length(); i++) {
                array.add(jsonArray.getJSONObject(i).getString("name"));
            }

            final String[] moderators = new String[array.size()];
            array.toArray(moderators);

            return Response.success(moderators, HttpHeaderParser.parseCacheHeaders(response));
        } catch (final JSONException e) {
            // A missing data or children key, or a child without a name, ends as a ParseError for
            // the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
