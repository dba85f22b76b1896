/*
 * Reports a visit to one link with a POST to api/store_visits. The response body is ignored, and
 * success carries null.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

public class StoreVisitsRequest extends RedditRequest<Void> {

    public StoreVisitsRequest(Context context, String id, Response.ErrorListener error) {
        super(context, Method.POST, SettingsSingleton.g(context) + "api/store_visits", null, error);

        params = new HashMap<>();
        // Callers pass the bare id, and the "t3_" prefix is added here, so "abc" is sent as
        // "t3_abc".
        params.put("links", "t3_" + id);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
