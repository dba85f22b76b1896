/*
 * Fetches up to 100 of the user's own multireddits and returns just their names, in response
 * order, as an array. The parser expects a top-level JSON array whose entries each hold a data
 * object with a name. The cache entry comes from the response's HTTP headers.
 */
package app.reddit.requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.reddit.models.MultiRedditNames;

import net.rentarex.RedditRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRedditsRequest extends RedditRequest<MultiRedditNames> {

    public MultiRedditsRequest(Context context, Response.Listener<MultiRedditNames> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getApiBaseUrl(context) + "api/multi/mine?limit=100", listener, errorListener);
    }

    @Override
    public Response<MultiRedditNames> parseNetworkResponse(NetworkResponse response) {
        try {
            // Read and store output
            String output = new String(response.data);

            JSONArray jsonArray = new JSONArray(output);

            MultiRedditNames multiredditResponse = new MultiRedditNames();
            // The array is sized from the response, so an empty list yields a zero-length array
            // rather than null.
            multiredditResponse.names = new String[jsonArray.length()];

            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject childObject = jsonArray.getJSONObject(x);
                multiredditResponse.names[x] = childObject.getJSONObject("data").getString("name");
            }

            return Response.success(multiredditResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
