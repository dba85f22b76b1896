package app.parser;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fonts.MarkdownFormatter;
import app.helpers.FilterStore;
import database.DatabaseHelper;
import links.DomainUtils;
import model.SyncResult;
import models.Post;

/**
 * Turns a listing of the site into tbl_posts rows: posts ("t3"), comments listed among posts
 * ("t1", on profiles and saved lists) and subreddits ("t5", subreddit searches). Each post gets a
 * row type from its link: 1 an image (or a media file the app shows), 2 a text post, 4 a video
 * page, 5 a link to another thread, 7 a GIF, 9 a web link, 10 an album.
 */
public final class PostParser {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_THREAD = 5;
    public static final int TYPE_GIF = 7;
    public static final int TYPE_LINK = 9;
    public static final int TYPE_ALBUM = 10;

    private PostParser() {
    }

    /** The row type of a post's "data" object. */
    public static int typeOf(JSONObject data) {
        String url = data.optString("url", "");
        if (data.optBoolean("is_self") || url.isEmpty()) {
            return TYPE_TEXT;
        }
        if (data.optBoolean("is_gallery") || DomainUtils.isGallery(url) || DomainUtils.isHostedAlbum(url)) {
            return TYPE_ALBUM;
        }
        String path = url.toLowerCase(java.util.Locale.ENGLISH).replaceAll("[?#].*$", "");
        if (path.endsWith(".gif") || path.endsWith(".gifv")) {
            return TYPE_GIF;
        }
        if (DomainUtils.isImageUrl(url) || DomainUtils.isImagePageLink(url)) {
            return TYPE_IMAGE;
        }
        if (data.optBoolean("is_video") || DomainUtils.isRedditVideo(url) || DomainUtils.isVideoLink(url) || DomainUtils.isMediaPageLink(url) || DomainUtils.isPreviewLink(url)) {
            return TYPE_VIDEO;
        }
        if (DomainUtils.isRedditUrl(url) && url.contains("/comments/")) {
            return TYPE_THREAD;
        }
        return TYPE_LINK;
    }

    /** The row of one post ("t3" data). */
    public static ContentValues parsePost(JSONObject data) {
        return toRow(Post.fromJson(data, typeOf(data)), data);
    }

    /** The row of a comment listed among posts ("t1" data), titled by its thread; it opens its thread. */
    public static ContentValues parseListedComment(JSONObject data) {
        Post comment = Post.fromJson(data, Post.TYPE_COMMENT);
        comment.title = data.optString("link_title", null);
        return toRow(comment, data);
    }

    /**
     * The model's row plus the parsers' columns: the text rendered from the markdown, the row's
     * age (for the 48-hour clean-up) and its hash. Columns that only the app sets are left out,
     * so that a stored row keeps them when the provider merges a fresh copy into it.
     */
    static ContentValues toRow(Post post, JSONObject data) {
        ContentValues row = post.toContentValues();
        if (post.selftext != null) {
            row.put("selftext_processed", MarkdownFormatter.format(post.subreddit, post.selftext));
        }
        if (post.body != null) {
            row.put("body_processed", MarkdownFormatter.format(post.subreddit, post.body));
        }
        // The provider keeps these on a stored row: the new comment count it works out, the
        // folding of a thread, and the app's own read mark.
        row.remove("new_comment_count");
        row.remove("childIds");
        row.remove("collapsed");
        if (post.type != Post.TYPE_MORE) {
            row.remove("childCount");
        }
        if (!post.read) {
            row.remove("visited");
        }
        row.put("gilded", data.optInt("gilded"));
        row.put("upvote_ratio", data.has("upvote_ratio") ? data.optString("upvote_ratio") : null);
        row.put("age", DatabaseHelper.now());
        row.put("hash", post.id == null ? 0 : post.id.hashCode());
        return row;
    }

    /**
     * Whether the filters let a post of this row through: the filter lists (a keyword in the
     * title; the domain or one it is under; the subreddit, author or flair, each ignoring case)
     * and the content filters (the feed menu's ticks).
     */
    public static boolean isShown(ContentValues row) {
        FilterStore filters = FilterStore.getInstance();
        String title = StringUtils.defaultString(row.getAsString("title"));
        for (String keyword : filters.getFilters(0)) {
            if (StringUtils.containsIgnoreCase(title, keyword)) {
                return false;
            }
        }
        String domain = StringUtils.defaultString(row.getAsString("domain"));
        for (String filtered : filters.getFilters(1)) {
            if (StringUtils.equalsIgnoreCase(domain, filtered) || StringUtils.endsWithIgnoreCase(domain, "." + filtered)) {
                return false;
            }
        }
        if (listed(filters.getFilters(2), row.getAsString("subreddit")) || listed(filters.getFilters(3), row.getAsString("author"))
                || listed(filters.getFilters(4), row.getAsString("link_flair_text"))) {
            return false;
        }
        SettingsSingleton settings = SettingsSingleton.get();
        Integer nsfw = row.getAsInteger("over_18");
        if (nsfw != null && nsfw == 1 && !settings.filterNsfw) {
            return false;
        }
        Integer type = row.getAsInteger("sync_type");
        switch (type == null ? 0 : type) {
            case TYPE_IMAGE:
                return settings.filterImage;
            case TYPE_TEXT:
                return settings.filterText;
            case TYPE_VIDEO:
                return settings.filterVideo;
            case TYPE_GIF:
                return settings.filterGif;
            case TYPE_ALBUM:
                return settings.filterAlbum;
            case TYPE_THREAD:
            case TYPE_LINK:
                return settings.filterLink;
            default:
                return true;
        }
    }

    private static boolean listed(ArrayList<String> filters, String value) {
        for (String filtered : filters) {
            if (StringUtils.equalsIgnoreCase(filtered, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses a listing response (or the first listing of an array, as a random subreddit
     * answers) into rows, leaving out what the content filters hide, and moves the paging state
     * on: the next "after", the count read, the end of the feed, and whether the filters hid a
     * whole non-empty page.
     */
    public static ArrayList<ContentValues> parseListing(Context context, String json, SyncResult result) throws JSONException {
        String text = json.trim();
        JSONObject listing = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
        JSONObject data = listing.getJSONObject("data");
        JSONArray children = data.getJSONArray("children");

        ArrayList<ContentValues> rows = new ArrayList<>();
        int read = 0;
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            String kind = child.optString("kind");
            JSONObject childData = child.getJSONObject("data");
            if ("t3".equals(kind)) {
                read++;
                ContentValues row = parsePost(childData);
                if (isShown(row)) {
                    rows.add(row);
                }
            } else if ("t1".equals(kind)) {
                read++;
                rows.add(parseListedComment(childData));
            } else if ("t5".equals(kind)) {
                read++;
                SubredditValues.putSubreddit(context, 5, childData, rows);
            }
        }

        if (result != null) {
            result.after = data.isNull("after") ? null : data.optString("after", null);
            result.count += read;
            result.endReached = result.after == null;
            result.filtersBlocked = read > 0 && rows.isEmpty();
        }
        return rows;
    }
}
