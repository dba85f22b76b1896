/*
 * Hides several posts in one POST by sending all their full names as one comma-separated "id"
 * parameter. Unlike the single-post request, it changes no local data.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.ThingKind;
import net.rentarex.RedditRequest;
import org.apache.commons.lang3.StringUtils;

public class HidePostsRequest extends RedditRequest<Void> {

    public HidePostsRequest(Context context, String[] ids) {
        super(context, Method.POST, getHideUrl(context), null, null);

        final List<String> fullIds = new ArrayList<>();
        for (String id : ids) {
            // Each raw id gets the same ThingKind prefix and "_" separator, in input order.
            fullIds.add(ThingKind.getPrefix(3) + "_" + id);
        }

        params = new HashMap<>();
        // For example, ids {"a","b"} become "<prefix>_a,<prefix>_b". An empty array sends an empty
        // string.
        params.put("id", StringUtils.join(fullIds, ","));
    }

    public static String getHideUrl(Context context) {
        final String base = SettingsSingleton.getBaseUrl(context);
        final String extra = "api/hide";
        return base + extra;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
