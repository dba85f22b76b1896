package app.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fonts.MarkdownFormatter;
import app.parser.CommentParser;
import app.parser.ListEntryValues;
import model.ThingKind;
import models.Post;
import net.rentarex.ApiRetryPolicy;
import net.rentarex.RedditRequest;

/**
 * Sends a comment. The type says what it answers: 0 the post (parent), 1 a comment (comment), 2 a
 * private message (comment holds the message), 3 an edit of the user's own comment (comment), which
 * also writes the new text into the comment's row. cursorId names the comment list shown; the
 * account id names the account the token was exchanged for, and both are kept for the caller.
 */
public class CommentSubmitRequest extends RedditRequest<String> {
    public final String cursorId;
    public final String accountId;
    private final Post comment;
    private final Post parent;
    private final int type;
    private final String text;

    public CommentSubmitRequest(Context context, String cursorId, Post parent, Post comment, String text, int type, boolean distinguish, String accountId) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + (type == 3 ? "api/editusertext" : "api/comment"), null, null);
        this.cursorId = cursorId;
        this.accountId = accountId;
        this.comment = comment;
        this.parent = parent;
        this.type = type;
        this.text = text;

        params = new HashMap<>();
        params.put("api_type", "json");
        params.put("text", text);
        params.put("thing_id", thingId(type, parent, comment));

        setRetryPolicy(new ApiRetryPolicy());
    }

    private static String thingId(int type, Post parent, Post comment) {
        if (type == 0) {
            return ThingKind.getPrefix(ThingKind.LINK) + "_" + parent.getId();
        } else if (type == 2) {
            return ThingKind.getPrefix(ThingKind.MESSAGE) + "_" + comment.getId();
        }
        return ThingKind.getPrefix(ThingKind.COMMENT) + "_" + comment.getId();
    }

    /**
     * The answer is {"json": {"errors": [...], "data": {"things": [...]}}}; any error is a failure,
     * otherwise the id of the comment sent or edited is delivered.
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data)).getJSONObject("json");
            JSONArray errors = json.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                return Response.error(new VolleyError(errors.getJSONArray(0).optString(1)));
            }
            String id = null;
            JSONObject data = json.optJSONObject("data");
            if (data != null && data.optJSONArray("things") != null && data.getJSONArray("things").length() > 0) {
                id = data.getJSONArray("things").getJSONObject(0).getJSONObject("data").optString("id");
                if ((type == 0 || type == 1) && cursorId != null) {
                    insertReply(data.getJSONArray("things").getJSONObject(0).getJSONObject("data"));
                }
            }
            return Response.success(id, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Puts the new reply into the open thread's list, right below what it answers (the thread's
     * post for type 0, the comment for type 1), one level deeper.
     */
    private void insertReply(JSONObject reply) {
        Post answered = type == 0 ? parent : comment;
        if (answered == null) {
            return;
        }
        int level = type == 0 ? 0 : comment.getLevel() + 1;
        ArrayList<ContentValues> rows = new ArrayList<>();
        CommentParser.parseFlat(reply, false, rows, level - reply.optInt("depth"), false);

        String listId = cursorId.toLowerCase(java.util.Locale.ENGLISH);
        int position = 0;
        Cursor cursor = context.getContentResolver().query(RedditProvider.postCountUri, new String[]{"lists_time"},
                "lists_id=? AND lists_post_id=?", new String[]{listId, answered.getId()}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                position = cursor.getInt(0);
            }
            cursor.close();
        }
        context.getContentResolver().update(RedditProvider.updateCommentsListTimeUri, null, null, new String[]{listId, String.valueOf(position), "1"});
        context.getContentResolver().bulkInsert(RedditProvider.insertCommentsUri, ListEntryValues.buildRowValues(rows, listId, position + 1));
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    @Override
    public void deliverResponse(String response) {
        if (type == 3) {
            ContentValues values = new ContentValues();
            values.put("body_raw", text);
            values.put("body_processed", MarkdownFormatter.format(null, text));
            context.getContentResolver().update(RedditProvider.restoreRemovedUri, values, comment.getId(), null);
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
        }
        super.deliverResponse(response);
    }
}
