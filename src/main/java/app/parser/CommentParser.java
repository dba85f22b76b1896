package app.parser;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import models.Post;

/**
 * Turns a comment thread into tbl_posts rows, in the order they are shown: the thread's post
 * first, then each comment followed by its replies (depth first). A comment row has type 11 and a
 * "more" row (the ids of comments not sent yet) type 12; level is the comment's depth.
 */
public abstract class CommentParser {

    /** The kind the callers pass for a "more" entry (a comment is 1, the post 3). */
    public static final int KIND_MORE = 9;

    /**
     * Adds the thread's post ("t3" data) as the thread's first row. sort, when given, is the
     * comment sort the thread was loaded with (kept in the row's sort column).
     */
    public static void parseRootComment(Context context, int kind, JSONObject data, ArrayList<ContentValues> rows, boolean isNew, String sort) {
        ContentValues row = PostParser.parsePost(data);
        row.put("new_comment", isNew ? 1 : 0);
        if (sort != null) {
            row.put("sort", sort);
        }
        rows.add(row);
    }

    /**
     * Adds a comment ("t1" data, kind 1) and then, when recurse is set, its replies; or a "more"
     * entry (kind 9). levelOffset is added to the depths the site gives; collapsed marks the rows
     * folded; isNew sets their new_comment flag; sort, when given, is kept in the sort column.
     * With the hide setting on, replies by the automatic moderator bots are left out.
     */
    public static void parseComment(Context context, int kind, JSONObject data, ArrayList<ContentValues> rows, int levelOffset, boolean collapsed, boolean isNew, String sort) {
        parse(data, kind == KIND_MORE ? Post.TYPE_MORE : Post.TYPE_COMMENT, rows, levelOffset, collapsed, isNew, sort, true);
    }

    /** Like parseComment, but a comment's replies are not walked (morechildren sends them flat). */
    public static void parseFlat(JSONObject data, boolean more, ArrayList<ContentValues> rows, int levelOffset, boolean isNew) {
        parse(data, more ? Post.TYPE_MORE : Post.TYPE_COMMENT, rows, levelOffset, false, isNew, null, false);
    }

    private static void parse(JSONObject data, int type, ArrayList<ContentValues> rows, int levelOffset, boolean collapsed, boolean isNew, String sort, boolean recurse) {
        Post post = Post.fromJson(data, type);
        post.level = post.level + levelOffset;
        if (type == Post.TYPE_MORE && (post.id == null || "_".equals(post.id))) {
            // "Continue this thread" entries all have the id "_": key them by their parent.
            post.id = "_" + StringUtils.substringAfter(post.parentId, "_");
        }
        ContentValues row = PostParser.toRow(post, data);
        row.put("new_comment", isNew ? 1 : 0);
        if (collapsed) {
            row.put("collapsed", 1);
        }
        if (sort != null) {
            row.put("sort", sort);
        }
        rows.add(row);

        if (!recurse || type != Post.TYPE_COMMENT) {
            return;
        }
        JSONObject replies = data.optJSONObject("replies");
        JSONArray children = replies == null || replies.optJSONObject("data") == null ? null : replies.optJSONObject("data").optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            if (child == null || child.optJSONObject("data") == null) {
                continue;
            }
            JSONObject childData = child.optJSONObject("data");
            String kind = child.optString("kind");
            if ("t1".equals(kind)) {
                if (SettingsSingleton.settings().commentsHideAutomod && isBot(childData.optString("author"))) {
                    continue;
                }
                parse(childData, Post.TYPE_COMMENT, rows, levelOffset, collapsed, isNew, sort, true);
            } else if ("more".equals(kind)) {
                parse(childData, Post.TYPE_MORE, rows, levelOffset, collapsed, isNew, sort, false);
            }
        }
    }

    /** The bots the hide setting leaves out (as the thread's top level does). */
    static boolean isBot(String author) {
        return StringUtils.equalsIgnoreCase("AutoModerator", author) || StringUtils.equalsIgnoreCase("WholesomeBot", author) || StringUtils.equalsIgnoreCase("PCMRBot", author);
    }
}
