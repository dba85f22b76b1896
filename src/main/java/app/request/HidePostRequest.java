/*
 * Hides or unhides one post on the server and mirrors the result in the local post store. A state
 * of 0 selects hide and any other value selects unhide, both for the URL and for the local
 * "hidden" flag, so the two always agree. The local update and list notification run in the
 * constructor, before the request is sent.
 */
package app.request;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import models.Post;
import model.ThingKind;
import net.rentarex.RedditRequest;

public class HidePostRequest extends RedditRequest<Void> {

    public HidePostRequest(Context context, Post post, int state) {
        super(context, Method.POST, getHideToggleUrl(context, state), null, null);

        params = new HashMap<>();
        // The post id is sent as a full name, with the prefix from ThingKind joined by "_".
        params.put("id", ThingKind.getPrefix(3) + "_" + post.getId());

        // Update the local copy of the post
        ContentValues values = new ContentValues();
        values.put("_id", post.getId());
        // State 0 stores hidden=1. Any other state, e.g. 1 or -1, stores hidden=0.
        if (state == 0)
            values.put("hidden", Integer.valueOf(1));
        else
            values.put("hidden", Integer.valueOf(0));
        context.getContentResolver().update(RedditProvider.updateHiddenUri, values, null, null);
        // The list URI is notified so views showing many posts reload the changed flag.
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

    }

    public static String getHideToggleUrl(Context context, int state) {
        StringBuilder sb = new StringBuilder();
        sb.append(SettingsSingleton.getBaseUrl(context));
        // The same state test as the local update picks the endpoint, e.g. 0 gives "api/hide" and
        // 5 gives "api/unhide".
        if (state == 0)
            sb.append("api/hide");
        else
            sb.append("api/unhide");
        return sb.toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
