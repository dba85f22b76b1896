/*
 * Fetches the account's saved categories and returns them as a string array. Each entry's
 * "category" value is passed to a StringSortList through addIfAbsent, and the list produces the
 * array.
 */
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

import app.ui.StringSortList;
import net.rentarex.RedditRequest;

public class SavedCategoriesRequest extends RedditRequest<String[]> {
    public SavedCategoriesRequest(Context context, Response.Listener<String[]> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "api/saved_categories", listener, errorListener);
    }

    @Override
    public Response<String[]> parseNetworkResponse(NetworkResponse response) {
        try {
            String results = new String(response.data);

            // Handle results
            JSONArray resultsArray = new JSONObject(results).getJSONArray("categories");
            StringSortList list = new StringSortList();

            for (int i = 0; i < resultsArray.length(); i++) {
                final String category = resultsArray.getJSONObject(i).getString("category");
                // Categories are added in server order through addIfAbsent, before the list
                // converts them to the returned array.
                list.addIfAbsent(category);
            }

            final String[] stringArray = list.toStringArray();
            return Response.success(stringArray, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
