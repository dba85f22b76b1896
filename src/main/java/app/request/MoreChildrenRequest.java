package app.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.debug.Logger;
import app.parser.CommentParser;
import app.parser.ListEntryValues;
import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Loads the comments behind a "more" row of a stored thread and puts them in its place: the
 * entries after it move down, the comments (and any further "more" rows) take its position, and
 * the "more" row leaves the list.
 */
public class MoreChildrenRequest extends RedditRequest<Void> {

    private final String listId;
    private final String moreId;
    private final String parentId;
    private final int level;

    /**
     * listId is the thread's list key, moreId the "more" row's id, children its comma-separated
     * comment ids, parentId the comment (or post) they answer, level the "more" row's level and
     * sort the thread's comment sort name.
     */
    public MoreChildrenRequest(Context context, String listId, String postId, String moreId, String children, String parentId, int level, String sort, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, postId, children, sort), listener, errorListener);
        this.listId = listId == null ? "" : listId.toLowerCase(Locale.ENGLISH);
        this.moreId = moreId;
        this.parentId = parentId;
        this.level = level;
    }

    public static String buildUrl(Context context, String postId, String children, String sort) {
        StringBuilder url = new StringBuilder(SettingsSingleton.getBaseUrl(context));
        url.append("api/morechildren?api_type=json&raw_json=1&limit_children=false");
        url.append("&link_id=").append(ThingKind.getPrefix(ThingKind.LINK)).append('_').append(postId);
        url.append("&children=").append(Uri.encode(children == null ? "" : children, ","));
        String apiSort = CommentsRequest.toApiSort(sort);
        if (apiSort != null) {
            url.append("&sort=").append(Uri.encode(apiSort));
        }
        return url.toString();
    }

    /** The id of the "more" row being loaded. */
    public String getSelection() {
        return moreId;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data, "UTF-8")).getJSONObject("json");
            JSONArray errors = json.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                return Response.error(new VolleyError(errors.getJSONArray(0).optString(1)));
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray things = data == null ? null : data.optJSONArray("things");

            // The comments come flat, with the depths of the whole thread; they are shifted so
            // that the first one sits at the "more" row's level.
            ArrayList<ContentValues> rows = new ArrayList<>();
            int offset = 0;
            for (int i = 0; things != null && i < things.length(); i++) {
                JSONObject thing = things.getJSONObject(i);
                JSONObject thingData = thing.getJSONObject("data");
                if (i == 0) {
                    offset = level - thingData.optInt("depth");
                }
                String kind = thing.optString("kind");
                if ("t1".equals(kind)) {
                    CommentParser.parseFlat(thingData, false, rows, offset, true);
                } else if ("more".equals(kind)) {
                    CommentParser.parseFlat(thingData, true, rows, offset, true);
                }
            }

            int position = findPosition();
            int count = rows.size();
            // The site gives a "more" row the id of its first comment: its entry leaves the list
            // before that comment's entry comes in.
            context.getContentResolver().delete(RedditProvider.deleteListItemUri, moreId, null);
            if (count > 0) {
                context.getContentResolver().update(RedditProvider.updateCommentsListTimeUri, null, null,
                        new String[]{listId, String.valueOf(position), String.valueOf(count)});
                context.getContentResolver().bulkInsert(RedditProvider.insertCommentsUri, ListEntryValues.buildRowValues(rows, listId, position + 1));
            }
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

            Logger.logDebugWithTag("MoreChildrenRequest", "Stored " + count + " rows after " + moreId);
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }

    /** The "more" row's place in the list; the end of the list when it is not there. */
    private int findPosition() {
        Cursor cursor = context.getContentResolver().query(RedditProvider.postCountUri, new String[]{"lists_time"},
                "lists_id=? AND lists_post_id=?", new String[]{listId, moreId}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor = context.getContentResolver().query(RedditProvider.postCountUri, new String[]{"max(lists_time)"},
                "lists_id=?", new String[]{listId}, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
