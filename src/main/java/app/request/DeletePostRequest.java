package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Deletes one of the user's own posts; it leaves the stored feeds at once, which redraw. No
 * listeners are given, so the outcome is never reported.
 */
public class DeletePostRequest extends RedditRequest<Void> {

    public DeletePostRequest(String postId) {
        super(RedditApplication.getAppContext(), Method.POST, SettingsSingleton.getBaseUrl() + "api/del", null, null);
        params = new HashMap<>();
        params.put("id", ThingKind.getPrefix(3) + "_" + postId);
        RedditApplication.getAppContext().getContentResolver().delete(RedditProvider.deleteListItemUri, postId, null);
        RedditApplication.getAppContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
