package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Loads the names of the subreddits in one user's multireddit.
 */
public class MultiRedditRequest extends RedditRequest<String[]> {

    public MultiRedditRequest(Context context, String user, String multi, Response.Listener<String[]> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "api/multi/user/" + user + "/m/" + multi, listener, errorListener);
    }

    /**
     * The multi's "data" holds "subreddits", an array of objects with a "name" each; the names come
     * back in that order.
     */
    @Override
    public Response<String[]> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray subreddits = new JSONObject(new String(response.data)).getJSONObject("data").getJSONArray("subreddits");
            String[] names = new String[subreddits.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = subreddits.getJSONObject(i).getString("name");
            }
            return Response.success(names, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
