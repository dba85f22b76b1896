/*
 * Posts a flair choice for one post to the subreddit's selectflair endpoint and writes the same
 * flair into the local post store at once. The constructor builds the form parameters from the
 * Flair subtype, updates the local row through the content provider, and notifies the post list.
 * All of this happens when the object is built, before the request is queued, so the local row
 * changes whatever the server later answers.
 */
package app.request;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import app.debug.Logger;
import model.EditableFlair;
import model.Flair;
import model.NoFlair;
import model.TextFlair;
import models.Post;
import net.rentarex.RedditRequest;

public class FlairSelectRequest extends RedditRequest<Void> {

    public FlairSelectRequest(Context context, final Post post, Flair flair) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "r/" + post.getSubreddit() + "/api/selectflair", null, null);

        params = new HashMap<>();
        // The link is identified by its id prefixed with "t3_", e.g. id "abc" becomes "t3_abc".
        params.put("link", "t3_" + post.getId());
        params.put("name", post.getName());
        // NoFlair sends neither a template id nor text. Any other subtype sends its template id,
        // and text only when it is a TextFlair or EditableFlair.
        if (!(flair instanceof NoFlair)) {
            // Apply flair ID
            params.put("flair_template_id", flair.flairId);
            // Apply text
            if (flair instanceof TextFlair) {
                params.put("text", ((TextFlair) flair).getText());
            } else if (flair instanceof EditableFlair) {
                // EditableFlair's getText() is not a String, so it is converted here and again for
                // the local row.
                params.put("text", ((EditableFlair) flair).getText().toString());
            }
        }

        // Update the local copy of the post
        ContentValues values = new ContentValues();
        values.put("_id", post.getId());
        if (flair instanceof TextFlair) {
            values.put("link_flair_text", ((TextFlair) flair).getFlairText());
            values.put("link_flair_background_color", flair.getBackgroundColor());
            values.put("link_flair_id", flair.flairId);
        } else if (flair instanceof EditableFlair) {
            values.put("link_flair_text", ((EditableFlair) flair).getText().toString());
            values.put("link_flair_background_color", flair.getBackgroundColor());
            values.put("link_flair_id", flair.flairId);
        } else if (flair instanceof NoFlair) {
            // Empty strings, not nulls, clear the stored flair text, colour and id.
            values.put("link_flair_text", "");
            values.put("link_flair_background_color", "");
            values.put("link_flair_id", "");
        }

        context.getContentResolver().update(RedditProvider.updatePostFlairUri, values, null, null);
        // The update alone does not refresh lists. This notification on the multi-post URI lets
        // observers reload.
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure here, including building the string from the body, is returned as a
            // ParseError rather than thrown.
            Logger.logDebug(new String(response.data));
            return Response.success((Void) null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
