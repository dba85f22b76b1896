package app.restore;

import android.content.ContentValues;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.fonts.MarkdownFormatter;
import models.Post;

/**
 * Looks a removed or deleted comment up in the public comment archive and, when the archive still
 * has its text, writes that text back into the comment's row so the thread shows it again.
 */
public class RestoreCommentRequest extends Request<String> {
    /** The archive's comment search, looked up by comment id. */
    public static final String ARCHIVE_URL = "https://api.pushshift.io/reddit/comment/search?ids=";

    private final Post comment;

    public RestoreCommentRequest(Post comment) {
        super(Method.GET, ARCHIVE_URL + comment.getId(), null);
        this.comment = comment;
        setShouldCache(false);
    }

    /**
     * The archive answers {"data": [comment...]}; the first entry's "body" is the archived text. An
     * empty list or a body that was itself removed is an error.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray data = new JSONObject(new String(response.data)).getJSONArray("data");
            String body = data.getJSONObject(0).optString("body");
            if (StringUtils.isEmpty(body) || "[removed]".equals(body) || "[deleted]".equals(body)) {
                return Response.error(new ParseError(new IllegalStateException("Not archived: " + comment.getId())));
            }
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Stores the raw and formatted text together, as the other body writers do, and tells the
     * thread's loaders.
     */
    @Override
    protected void deliverResponse(String body) {
        ContentValues values = new ContentValues();
        values.put("body_raw", body);
        values.put("body_processed", MarkdownFormatter.format(null, body));
        RedditApplication.getContext().getContentResolver().update(RedditProvider.restoreRemovedUri, values, comment.getId(), null);
        RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }
}
