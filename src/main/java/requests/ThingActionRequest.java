package requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

/**
 * Base for the moderator actions on one post or comment: a POST to api/{action} with the thing's
 * fullname (kind, an underscore, then the id) as "id". No listeners are given, so the outcome is
 * never reported.
 */
abstract class ThingActionRequest extends RedditRequest<Void> {

    ThingActionRequest(Context context, String action, String kind, String id) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/" + action, null, null);
        params = new HashMap<>();
        params.put("id", kind + "_" + id);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
