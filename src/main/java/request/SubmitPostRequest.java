/*
 * Saves new text for one of the user's own self posts through the editusertext endpoint. Failure
 * can come back as an HTTP success whose JSON carries an errors array, so the parser checks for
 * it. Only after a successful answer does the post's stored text change: the raw text and its
 * markdown-formatted version are written through the content provider, then observers of the posts
 * URI are told to reload.
 */
package request;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fonts.MarkdownFormatter;
import model.ThingKind;
import net.rentarex.ApiRetryPolicy;
import net.rentarex.RedditRequest;

/**
 * Saves the edited text of one of the user's own self posts, and on success writes it into the
 * post's row so the open views show it.
 */
public class SubmitPostRequest extends RedditRequest<Void> {
    private final String postId;
    private final String text;

    public SubmitPostRequest(Context context, String postId, String text) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/editusertext", null, null);
        this.postId = postId;
        this.text = text;
        // A fresh map replaces the inherited params. api_type=json is what makes the server wrap
        // its answer, errors included, in the "json" object that parseNetworkResponse reads.
        params = new HashMap<>();
        params.put("api_type", "json");
        params.put("thing_id", ThingKind.getPrefix(ThingKind.LINK) + "_" + postId);
        params.put("text", text);
        setRetryPolicy(new ApiRetryPolicy());
    }

    /**
     * Errors come back inside the JSON ({"json": {"errors": [[code, message, field]]}}).
     */
    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // An absent or empty errors array counts as success. Otherwise only the first error is
            // reported, using its message at index 1 (or "" if that is missing). Any malformed
            // body, including one without the "json" object, becomes a ParseError.
            JSONArray errors = new JSONObject(new String(response.data)).getJSONObject("json").optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                return Response.error(new VolleyError(errors.getJSONArray(0).optString(1)));
            }
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(Void response) {
        // The row is updated before super.deliverResponse, so the stored text already matches the
        // server when any later delivery step runs.
        ContentValues values = new ContentValues();
        values.put("selftext_raw", text);
        values.put("selftext_processed", MarkdownFormatter.format(null, text));
        // The post id is passed as the selection argument, and the notify on multiplePostsUri lets
        // list cursors pick up the new text.
        context.getContentResolver().update(RedditProvider.restoreRemovedUri, values, postId, null);
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
        super.deliverResponse(response);
    }
}
