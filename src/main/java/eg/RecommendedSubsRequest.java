package eg;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;

import net.rentarex.RedditRequest;

/**
 * Asks the site for subreddits like the given ones, and delivers their names. Failures are not
 * reported.
 */
public class RecommendedSubsRequest extends RedditRequest<String[]> {

    public RecommendedSubsRequest(Context context, String[] subreddits, Response.Listener<String[]> listener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "api/recommend/sr/" + String.join(",", subreddits) + "?omit=" + String.join(",", subreddits), listener, null);
    }

    /**
     * The body is an array of objects with an "sr_name" each.
     */
    @Override
    public Response<String[]> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray recommended = new JSONArray(new String(response.data));
            String[] names = new String[recommended.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = recommended.getJSONObject(i).getString("sr_name");
            }
            return Response.success(names, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
