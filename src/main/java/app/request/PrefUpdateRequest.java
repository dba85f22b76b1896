/*
 * Changes a single account preference by PATCHing the prefs endpoint with a one-key JSON object in
 * the "json" form parameter. There are no listeners, so the outcome is not reported to any caller.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONObject;

import app.debug.Logger;
import net.rentarex.RedditRequest;

public class PrefUpdateRequest extends RedditRequest<Void> {

    public PrefUpdateRequest(Context context, final String key, Object value) {
        super(context, Method.PATCH, SettingsSingleton.getBaseUrl(context) + "api/v1/me/prefs", null, null);

        params = new HashMap<>();
        try {
            JSONObject rootObject = new JSONObject();
            // JSONObject.put throws for a null key or a non-finite number, e.g. Double.NaN.
            rootObject.put(key, value);

            params.put("json", rootObject.toString());
        } catch (Exception e) {
            // After a failure params stays an empty map, and the PATCH is still sent without the
            // JSON.
            Logger.logException(e);
        }
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
