package app.request;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;
import app.helpers.KeyJoiner;
import app.parser.CommentListParser;
import app.parser.ListEntryValues;
import net.rentarex.RedditRequest;

/**
 * Loads a comment thread and stores it as the thread's list (keyed by the post id joined with the
 * focused comment id, as the comments screen reads it): the post first, then the comments in the
 * order they are shown, "more" rows included. A refresh replaces the stored list; comments that
 * were stored before lose their new mark, the others keep it.
 */
public class CommentsRequest extends RedditRequest<Void> {

    private final String postId;
    private final String commentId;
    private final String sort;
    private final boolean refresh;
    private final boolean cached;

    /**
     * sort is the comment sort's name ("Best", "Top", "Q&A"...; null for the thread's own);
     * commentId focuses the thread on one comment, with a few parents above it unless
     * continueInstance (a "continue this thread" page, which starts at the comment).
     */
    public CommentsRequest(Context context, String postId, String subreddit, String commentId, String sort, boolean refresh, boolean cached, boolean continueInstance, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, postId, subreddit, commentId, sort, continueInstance), listener, errorListener);
        this.postId = postId;
        this.commentId = commentId;
        this.sort = sort;
        this.refresh = refresh;
        this.cached = cached;
    }

    /** The list key of a thread. */
    public static String getListId(String postId, String commentId) {
        return KeyJoiner.join(postId, commentId).toLowerCase(Locale.ENGLISH);
    }

    /** The site's parameter for a comment sort's name. */
    public static String toApiSort(String sort) {
        if (StringUtils.isEmpty(sort)) {
            return null;
        }
        String name = sort.toLowerCase(Locale.ENGLISH);
        if (name.equals("best")) {
            return "confidence";
        }
        if (name.equals("q&a")) {
            return "qa";
        }
        return name;
    }

    public static String buildUrl(Context context, String postId, String subreddit, String commentId, String sort, boolean continueInstance) {
        StringBuilder url = new StringBuilder(SettingsSingleton.getBaseUrl(context));
        if (StringUtils.isNotEmpty(subreddit)) {
            url.append("r/").append(subreddit).append('/');
        }
        url.append("comments/").append(postId);
        if (StringUtils.isNotEmpty(commentId)) {
            url.append("/_/").append(commentId);
        }
        url.append("?raw_json=1");
        String apiSort = toApiSort(sort);
        if (apiSort != null) {
            url.append("&sort=").append(Uri.encode(apiSort));
        }
        if (StringUtils.isNotEmpty(commentId)) {
            url.append("&context=").append(continueInstance ? 0 : 3);
        }
        return url.toString();
    }

    public boolean isCached() {
        return cached;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            ArrayList<ContentValues> rows = CommentListParser.parseComments(context, new String(response.data, "UTF-8"), 0);
            if (!rows.isEmpty() && sort != null) {
                // The thread's row keeps the sort it was loaded with.
                rows.get(0).put("sort", sort);
            }

            String listId = getListId(postId, commentId);
            if (refresh) {
                context.getContentResolver().update(RedditProvider.clearUri, null, listId, null);
            }
            int stored = rows.size();
            context.getContentResolver().bulkInsert(RedditProvider.insertCommentsUri, ListEntryValues.buildRowValues(rows, listId, 0));
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

            Logger.logDebugWithTag("CommentsRequest", "Stored " + stored + " rows in " + listId);
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }
}
