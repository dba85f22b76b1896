package app.request;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

/**
 * Saves or unsaves one post or comment, by its full name, optionally into a saved category. The
 * local saved flag is changed in the constructor, before the server answers.
 */
public class SaveRequest extends RedditRequest<Void> {

    /**
     * id is the thing's own id (the local row), fullName its "t1_"/"t3_" name; category may be
     * null.
     */
    public SaveRequest(Context context, String id, String fullName, boolean save, String category) {
        super(context, Method.POST, getSaveToggleUrl(context, save), null, null);

        params = new HashMap<>();
        params.put("id", fullName);
        if (save && category != null && !category.isEmpty()) {
            params.put("category", category);
        }

        // Update the local copy of the post
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("saved", Integer.valueOf(save ? 1 : 0));
        context.getContentResolver().update(RedditProvider.updateSavedUri, values, null, null);
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    public static String getSaveToggleUrl(Context context, boolean save) {
        return SettingsSingleton.getBaseUrl(context) + (save ? "api/save" : "api/unsave");
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
