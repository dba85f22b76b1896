package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Reports a post (type 3) or comment (type 1) with the reason the user typed. No listeners are
 * given, so the outcome is never reported.
 */
public class ReportRequest extends RedditRequest<Void> {

    public ReportRequest(Context context, int type, String id, String reason) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/report", null, null);
        params = new HashMap<>();
        params.put("thing_id", ThingKind.getPrefix(type) + "_" + id);
        params.put("reason", reason);
        params.put("api_type", "json");
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
