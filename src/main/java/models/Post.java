/*
 * Post converts between three forms of the same row: a database cursor (fromCursor), ContentValues
 * for writing (toContentValues) and the site's listing JSON (fromJson), and it also builds a few
 * posts from scratch (fromUrl, fromMessage and the samples). fromJson flattens nested JSON (flair
 * rich text, awards, reports, preview images, video, crossposts, "more" children) into scalar
 * fields and comma-joined strings. toContentValues writes those fields under the same column names
 * fromCursor reads back, so a parsed post can be stored and later reloaded. Many getters are
 * aliases of one field, and a few choose their field by type: TYPE_COMMENT switches between the
 * comment and self-text fields, and TYPE_SUBREDDIT repurposes author, title and likes. equals
 * needs the same id plus hasSameContent, while hashCode uses only the id, so equal posts always
 * hash alike.
 */
package models;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.messages.Message;
import model.ThingKind;

/**
 * One row of tbl_posts: a post, a comment or a "more" row (they share the table and the model).
 * The columns carry the site's JSON names; the parsers add a few of their own (sync_type, level,
 * childIds, childCount...). The row's integer flags are stored as 0 and 1.
 */
public class Post implements Serializable {
    /**
     * Every field is a String or a primitive, so the whole post serializes; changing this value
     * makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** Row kinds for getType(): a comment row is 11, a "more" row 12. */
    public static final int TYPE_COMMENT = 11;
    public static final int TYPE_MORE = 12;
    /** A subreddit search result (SubredditValues): subreddit holds the name, title the title,
     * author the rendered public description, likes the subscribers, timestamp the age. */
    public static final int TYPE_SUBREDDIT = 15;

    /**
     * id is the _id column and the only key of hashCode and of equals' identity check; name holds
     * the full name, whose first two characters give kind in fromJson.
     */
    public String id;
    public String name;
    public String title;
    public String author;
    public String authorFullname;
    public String subreddit;
    public String domain;
    public String url;
    public String permalink;
    public String selftext;
    public String selftextHtml;
    public String body;
    public String bodyHtml;
    public String thumbnail;
    public String fallbackThumbnail;
    public String previewUrl;
    public String previewSource;
    public String videoUrl;
    public String crosspostUrl;
    public String favIconUrl;
    public String flairText;
    public String flairBackgroundColor;
    public String flairColor;
    public String flairId;
    public String flairParts;
    public String distinguished;
    public String approvedBy;
    public String suggestedSort;
    public String sort;
    public String awardIcons;
    public String reportReasons;
    public String linkId;
    public String parentId;
    public String children;
    public String childIds;
    public String description;
    public String twitterAuthor;
    public String twitterText;
    public String key;
    public String timestamp;
    /**
     * The sync_type column; fromJson takes it from its caller rather than deriving it, and
     * getMarkdownBody, getHtmlBody, getDescription and getSubscribers branch on it.
     */
    public int type;
    /**
     * Derived in fromJson from the name's prefix, so "t1_abc" gives 1 and "t3_abc" gives 3;
     * fromMessage sets it directly.
     */
    public int kind;
    /**
     * fromJson sets 1 for any JSON with a "body" key and 0 otherwise.
     */
    public int mode;
    /**
     * The vote: 1 up, -1 down, 0 none (JSON null). For a TYPE_SUBREDDIT row it holds the
     * subscriber count instead, which getSubscribers returns.
     */
    public int likes;
    public int score;
    public int numComments;
    public int newCommentCount;
    /**
     * The comment depth, taken from the JSON "depth".
     */
    public int level;
    /**
     * From a "more" entry's "count", defaulting to the number of child ids; getHiddenCount reports
     * it only when childIds is non-empty.
     */
    public int childCount;
    public int awardCount;
    public int awardType;
    public int width;
    public int height;
    public int subscribers;
    /** A hosted video's length in seconds (0 when unknown). */
    public int videoDuration;
    /**
     * Epoch seconds (created_utc); getAgeText subtracts it from the current time in seconds, and 0
     * means unknown.
     */
    public long created;
    public boolean saved;
    public boolean hidden;
    public boolean read;
    public boolean stickied;
    public boolean nsfw;
    public boolean spoiler;
    public boolean locked;
    public boolean archived;
    public boolean sendReplies;
    public boolean moderator;
    public boolean blocked;
    public boolean filtered;
    public boolean cropForced;
    public boolean sorted;
    public boolean collapsed;
    /** A comment added since the thread was last read (the row's new_comment flag). */
    public boolean newComment;

    public Post() {
    }

    /** The row the cursor stands on. */
    public static Post fromCursor(Cursor cursor) {
        // Each column is looked up by name through string() and integer(), so a cursor whose
        // projection lacks a column still works: strings come back null, numbers 0 and flags
        // false.
        Post p = new Post();
        p.id = string(cursor, "_id");
        p.name = string(cursor, "name");
        p.title = string(cursor, "title");
        p.author = string(cursor, "author");
        p.authorFullname = string(cursor, "post_author_fullname");
        p.subreddit = string(cursor, "subreddit");
        p.domain = string(cursor, "domain");
        p.url = string(cursor, "url");
        p.permalink = string(cursor, "permalink");
        p.selftext = string(cursor, "selftext_raw");
        p.selftextHtml = string(cursor, "selftext_processed");
        p.body = string(cursor, "body_raw");
        p.bodyHtml = string(cursor, "body_processed");
        p.thumbnail = string(cursor, "thumbnail");
        p.fallbackThumbnail = string(cursor, "fallback_thumbnail");
        p.previewUrl = string(cursor, "preview_url");
        p.previewSource = string(cursor, "preview_source");
        p.videoUrl = string(cursor, "video_url");
        p.crosspostUrl = string(cursor, "crosspost_url");
        p.favIconUrl = string(cursor, "favicon_url");
        p.flairText = string(cursor, "link_flair_text");
        p.flairBackgroundColor = string(cursor, "link_flair_background_color");
        p.flairColor = string(cursor, "link_flair_text_color");
        p.flairId = string(cursor, "link_flair_id");
        p.flairParts = string(cursor, "link_flair_parts");
        p.distinguished = string(cursor, "distinguished");
        p.approvedBy = string(cursor, "approved_by");
        p.suggestedSort = string(cursor, "suggested_sort");
        p.sort = string(cursor, "sort");
        p.awardIcons = string(cursor, "award_icons");
        p.reportReasons = string(cursor, "report_reasons");
        p.linkId = string(cursor, "link_id");
        p.parentId = string(cursor, "parent_id");
        p.children = string(cursor, "children");
        p.childIds = string(cursor, "childIds");
        p.description = string(cursor, "description");
        p.twitterAuthor = string(cursor, "twitter_author");
        p.twitterText = string(cursor, "twitter_text");
        p.key = string(cursor, "key");
        p.timestamp = string(cursor, "timestamp");
        // The model's type lives in the sync_type column, not a column named type.
        p.type = integer(cursor, "sync_type");
        p.kind = integer(cursor, "kind");
        p.mode = integer(cursor, "mode");
        p.likes = integer(cursor, "likes");
        p.score = integer(cursor, "score");
        p.numComments = integer(cursor, "num_comments");
        p.newCommentCount = integer(cursor, "new_comment_count");
        p.level = integer(cursor, "level");
        p.childCount = integer(cursor, "childCount");
        p.awardCount = integer(cursor, "total_awards_received");
        p.awardType = integer(cursor, "award_type");
        p.width = integer(cursor, "width");
        p.height = integer(cursor, "height");
        p.subscribers = integer(cursor, "subscribers");
        // Read with getLong directly, since integer() reads an int; a missing column gives 0,
        // which getAgeText shows as an empty string.
        p.created = cursor.getColumnIndex("created_utc") < 0 ? 0 : cursor.getLong(cursor.getColumnIndex("created_utc"));
        // Only a stored 1 counts as true; toContentValues writes flags as 1 or 0 so they
        // round-trip.
        p.saved = integer(cursor, "saved") == 1;
        p.hidden = integer(cursor, "hidden") == 1;
        // The read flag is stored in the visited column, matching the site's JSON key.
        p.read = integer(cursor, "visited") == 1;
        p.stickied = integer(cursor, "stickied") == 1;
        p.nsfw = integer(cursor, "over_18") == 1;
        p.spoiler = integer(cursor, "spoiler") == 1;
        p.locked = integer(cursor, "locked") == 1;
        p.archived = integer(cursor, "archived") == 1;
        p.sendReplies = integer(cursor, "send_replies") == 1;
        p.moderator = integer(cursor, "can_mod_post") == 1;
        p.blocked = integer(cursor, "blocked") == 1;
        p.filtered = integer(cursor, "filtered") == 1;
        p.cropForced = integer(cursor, "crop_forced") == 1;
        p.sorted = integer(cursor, "sorted") == 1;
        p.collapsed = integer(cursor, "collapsed") == 1;
        p.newComment = integer(cursor, "new_comment") == 1;
        return p;
    }

    /** The row at position; the cursor is left there. */
    public static Post fromCursor(Cursor cursor, int position) {
        // The return value of moveToPosition is not checked, so position must be a valid row; the
        // cursor stays at that row afterwards, which callers walking the cursor must take into
        // account.
        cursor.moveToPosition(position);
        return fromCursor(cursor);
    }

    /** The columns this model reads, for writing the post back (fromCursor's inverse). */
    public ContentValues toContentValues() {
        // Keys must match the column names used in fromCursor exactly, or the value is written
        // under one name and read back as null or 0 under another.
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("name", name);
        v.put("title", title);
        v.put("author", author);
        v.put("post_author_fullname", authorFullname);
        v.put("subreddit", subreddit);
        v.put("domain", domain);
        v.put("url", url);
        v.put("permalink", permalink);
        v.put("selftext_raw", selftext);
        v.put("selftext_processed", selftextHtml);
        v.put("body_raw", body);
        v.put("body_processed", bodyHtml);
        v.put("thumbnail", thumbnail);
        v.put("fallback_thumbnail", fallbackThumbnail);
        v.put("preview_url", previewUrl);
        v.put("preview_source", previewSource);
        v.put("video_url", videoUrl);
        v.put("crosspost_url", crosspostUrl);
        v.put("favicon_url", favIconUrl);
        v.put("link_flair_text", flairText);
        v.put("link_flair_background_color", flairBackgroundColor);
        v.put("link_flair_text_color", flairColor);
        v.put("link_flair_id", flairId);
        v.put("link_flair_parts", flairParts);
        v.put("distinguished", distinguished);
        v.put("approved_by", approvedBy);
        v.put("suggested_sort", suggestedSort);
        v.put("sort", sort);
        v.put("award_icons", awardIcons);
        v.put("report_reasons", reportReasons);
        v.put("link_id", linkId);
        v.put("parent_id", parentId);
        v.put("children", children);
        v.put("childIds", childIds);
        v.put("description", description);
        v.put("twitter_author", twitterAuthor);
        v.put("twitter_text", twitterText);
        v.put("key", key);
        v.put("timestamp", timestamp);
        v.put("sync_type", type);
        v.put("kind", kind);
        v.put("mode", mode);
        v.put("likes", likes);
        v.put("score", score);
        v.put("num_comments", numComments);
        v.put("new_comment_count", newCommentCount);
        v.put("level", level);
        v.put("childCount", childCount);
        v.put("total_awards_received", awardCount);
        v.put("award_type", awardType);
        v.put("width", width);
        v.put("height", height);
        v.put("subscribers", subscribers);
        // Put as a long, so epoch seconds keep their full width.
        v.put("created_utc", created);
        // Flags become 1 or 0, the only encoding fromCursor's == 1 test reads back as true.
        v.put("saved", saved ? 1 : 0);
        v.put("hidden", hidden ? 1 : 0);
        v.put("visited", read ? 1 : 0);
        v.put("stickied", stickied ? 1 : 0);
        v.put("over_18", nsfw ? 1 : 0);
        v.put("spoiler", spoiler ? 1 : 0);
        v.put("locked", locked ? 1 : 0);
        v.put("archived", archived ? 1 : 0);
        v.put("send_replies", sendReplies ? 1 : 0);
        v.put("can_mod_post", moderator ? 1 : 0);
        v.put("blocked", blocked ? 1 : 0);
        v.put("filtered", filtered ? 1 : 0);
        v.put("crop_forced", cropForced ? 1 : 0);
        v.put("sorted", sorted ? 1 : 0);
        v.put("collapsed", collapsed ? 1 : 0);
        v.put("new_comment", newComment ? 1 : 0);
        return v;
    }

    /**
     * A post ("t3"), comment ("t1") or "more" entry from the "data" object of a listing child, as
     * the site sends it; type is the row type the parser decided (11 a comment, 12 "more"...).
     * toContentValues then gives the row. Html fields are left as sent (entity-escaped).
     */
    public static Post fromJson(JSONObject data, int type) {
        // Scalar fields are read first; the later blocks flatten nested objects and arrays, and
        // each block leaves its fields null or 0 when its JSON key is missing.
        Post p = new Post();
        p.type = type;
        p.id = data.optString("id", null);
        p.name = data.optString("name", null);
        p.title = data.optString("title", null);
        p.author = data.optString("author", null);
        p.authorFullname = data.optString("author_fullname", null);
        p.subreddit = data.optString("subreddit", null);
        p.domain = data.optString("domain", null);
        // The url is unescaped because the site sends "&" as "&amp;": "a?x=1&amp;y=2" becomes
        // "a?x=1&y=2".
        p.url = unescape(data.optString("url", null));
        p.permalink = data.optString("permalink", null);
        p.selftext = data.optString("selftext", null);
        // isNull is true for a JSON null and for a missing key, so both become a Java null here
        // explicitly instead of depending on optString's handling of a null value.
        p.selftextHtml = data.isNull("selftext_html") ? null : data.optString("selftext_html", null);
        p.body = data.optString("body", null);
        p.bodyHtml = data.optString("body_html", null);
        p.thumbnail = data.optString("thumbnail", null);
        p.distinguished = data.isNull("distinguished") ? null : data.optString("distinguished", null);
        p.approvedBy = data.isNull("approved_by") ? null : data.optString("approved_by", null);
        p.suggestedSort = data.isNull("suggested_sort") ? null : data.optString("suggested_sort", null);
        p.linkId = data.optString("link_id", null);
        p.parentId = data.optString("parent_id", null);
        p.score = data.optInt("score");
        // A three-way vote: null gives 0, true gives 1, false gives -1, which isUpvoted and
        // isDownvoted test.
        p.likes = data.isNull("likes") ? 0 : data.optBoolean("likes") ? 1 : -1;
        p.numComments = data.optInt("num_comments");
        p.level = data.optInt("depth");
        p.created = data.optLong("created_utc");
        p.saved = data.optBoolean("saved");
        p.hidden = data.optBoolean("hidden");
        p.read = data.optBoolean("visited");
        p.stickied = data.optBoolean("stickied");
        p.nsfw = data.optBoolean("over_18");
        p.spoiler = data.optBoolean("spoiler");
        p.locked = data.optBoolean("locked");
        p.archived = data.optBoolean("archived");
        p.sendReplies = data.optBoolean("send_replies");
        p.moderator = data.optBoolean("can_mod_post");
        p.awardCount = data.optInt("total_awards_received");

        // Whether the thing is a comment is decided by the presence of "body", not by the type
        // argument, so a comment listed among posts still reads the comment-side keys.
        boolean comment = data.has("body");
        // For "t1_abc" the substring "t1" gives 1; a name of two characters or fewer, or one such
        // as "more" whose prefix fromPrefix does not accept, gives 0.
        p.kind = p.name != null && p.name.length() > 2 ? ThingKind.fromPrefix(p.name.substring(0, 2)) : 0;
        // A comment listed among posts (profiles, saved) opens as its own thread.
        p.mode = comment ? 1 : 0;
        // Comments carry the author's flair and posts the link flair, but both land in the same
        // flair fields and columns.
        p.flairText = data.isNull(comment ? "author_flair_text" : "link_flair_text") ? null : data.optString(comment ? "author_flair_text" : "link_flair_text", null);
        p.flairBackgroundColor = data.isNull(comment ? "author_flair_background_color" : "link_flair_background_color") ? null : data.optString(comment ? "author_flair_background_color" : "link_flair_background_color", null);
        p.flairColor = data.isNull(comment ? "author_flair_text_color" : "link_flair_text_color") ? null : data.optString(comment ? "author_flair_text_color" : "link_flair_text_color", null);
        p.flairId = data.isNull(comment ? "author_flair_template_id" : "link_flair_template_id") ? null : data.optString(comment ? "author_flair_template_id" : "link_flair_template_id", null);
        // Rich text parts are joined with commas into flairParts: an emoji part stores its image
        // url "u", and a text part has its own commas replaced by spaces so splitting on ',' stays
        // aligned. For [{"e":"text","t":"a,b"},{"e":"emoji","u":"U"}] this gives "a b,U".
        JSONArray richtext = data.optJSONArray(comment ? "author_flair_richtext" : "link_flair_richtext");
        if (richtext != null && richtext.length() > 0) {
            StringBuilder parts = new StringBuilder();
            for (int i = 0; i < richtext.length(); i++) {
                JSONObject part = richtext.optJSONObject(i);
                if (part == null) continue;
                // The separator goes in only once something has been written, so skipped null
                // parts leave no empty slots or leading comma.
                if (parts.length() > 0) parts.append(',');
                parts.append("emoji".equals(part.optString("e")) ? part.optString("u") : part.optString("t").replace(",", " "));
            }
            p.flairParts = parts.toString();
        }

        // Award icon urls, unescaped and comma-joined in order; an empty or absent list leaves
        // awardIcons null.
        JSONArray awardings = data.optJSONArray("all_awardings");
        if (awardings != null && awardings.length() > 0) {
            StringBuilder icons = new StringBuilder();
            for (int i = 0; i < awardings.length(); i++) {
                JSONObject award = awardings.optJSONObject(i);
                if (award == null) continue;
                if (icons.length() > 0) icons.append(',');
                icons.append(unescape(award.optString("icon_url")));
            }
            p.awardIcons = icons.toString();
        }

        // Reasons from mod_reports come first, then user_reports. Each report is an array whose
        // first element is the reason, with commas replaced by spaces; no reports gives null
        // rather than an empty string.
        StringBuilder reports = new StringBuilder();
        for (String key : new String[]{"mod_reports", "user_reports"}) {
            JSONArray list = data.optJSONArray(key);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONArray report = list.optJSONArray(i);
                if (report == null) continue;
                if (reports.length() > 0) reports.append(',');
                reports.append(report.optString(0).replace(",", " "));
            }
        }
        p.reportReasons = reports.length() > 0 ? reports.toString() : null;

        // Only the first preview image is used.
        JSONObject preview = data.optJSONObject("preview");
        JSONArray images = preview == null ? null : preview.optJSONArray("images");
        if (images != null && images.length() > 0) {
            JSONObject image = images.optJSONObject(0);
            JSONObject source = image.optJSONObject("source");
            if (source != null) {
                // The source's size becomes width and height, and a reddit_video further down can
                // overwrite them.
                p.previewSource = unescape(source.optString("url", null));
                p.width = source.optInt("width");
                p.height = source.optInt("height");
            }
            JSONArray resolutions = image.optJSONArray("resolutions");
            if (resolutions != null && resolutions.length() > 0) {
                // The largest resolution up to 1080 wide, else the smallest.
                JSONObject pick = resolutions.optJSONObject(0);
                // The loop keeps the last entry 1080 wide or narrower, which is the largest only
                // if resolutions run from small to large. For widths 108, 640, 1080, 1920 it picks
                // 1080; if every width exceeds 1080, pick stays at index 0.
                for (int i = 0; i < resolutions.length(); i++) {
                    if (resolutions.optJSONObject(i).optInt("width") <= 1080) pick = resolutions.optJSONObject(i);
                }
                p.previewUrl = unescape(pick.optString("url", null));
            } else {
                // With no resolutions the full-size source url is used, which may itself be null
                // when there was no source.
                p.previewUrl = p.previewSource;
            }
            // The preview doubles as the fallback that getThumbnailUrl(Context) returns when
            // thumbnail is not an http url.
            p.fallbackThumbnail = p.previewUrl;
        }

        JSONObject media = data.optJSONObject("secure_media");
        JSONObject video = media == null ? null : media.optJSONObject("reddit_video");
        if (video != null) {
            p.videoUrl = unescape(video.optString("fallback_url", null));
            // optInt's fallback keeps the preview's size when the video omits its own.
            p.width = video.optInt("width", p.width);
            p.height = video.optInt("height", p.height);
            p.videoDuration = video.optInt("duration", 0);
        }

        JSONArray crossposts = data.optJSONArray("crosspost_parent_list");
        if (crossposts != null && crossposts.length() > 0 && crossposts.optJSONObject(0) != null) {
            // The first crosspost parent's permalink is made absolute with the site host; only the
            // first entry is used.
            p.crosspostUrl = "https://www.reddit.com" + crossposts.optJSONObject(0).optString("permalink");
        }

        // A "more" entry's child ids are comma-joined; an empty array gives "", so hasMore is
        // false and childCount falls to "count" or 0.
        JSONArray children = data.optJSONArray("children");
        if (children != null) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < children.length(); i++) {
                if (i > 0) ids.append(',');
                ids.append(children.optString(i));
            }
            p.children = ids.toString();
            // "count" can exceed the number of ids listed; the array length is used only when
            // "count" is absent.
            p.childCount = data.optInt("count", children.length());
        }
        return p;
    }

    private static String unescape(String url) {
        // Only "&amp;" is replaced; other entities stay as sent.
        return url == null ? null : url.replace("&amp;", "&");
    }

    /** A link post for a bare image url (image peeks from galleries and text). */
    public static Post fromUrl(String url) {
        // Only the url fields and type 1 are set; getImageUrl returns the url through previewUrl.
        Post p = new Post();
        p.url = url;
        p.previewUrl = url;
        p.type = 1;
        return p;
    }

    /** A reply target built from an inbox message; kind 1 replies as a comment, 4 as a message. */
    public static Post fromMessage(Message message, int kind) {
        // Copies the message fields into post fields so reply screens can take a Post; name
        // carries the message's full name as the reply target.
        Post p = new Post();
        p.kind = kind;
        p.id = message.id;
        p.name = message.name;
        p.author = message.author;
        p.title = message.subject;
        p.body = message.body;
        p.bodyHtml = message.formattedBody;
        p.subreddit = message.subreddit;
        // Kind 1 gives TYPE_COMMENT so getMarkdownBody and getHtmlBody read body and bodyHtml; any
        // other kind gives type 0, where those getters read the self-text fields, which stay null
        // here.
        p.type = kind == 1 ? TYPE_COMMENT : 0;
        return p;
    }

    /** A text post shown in the settings' layout previews. */
    public static Post sample() {
        Post p = new Post();
        p.id = "sample";
        p.name = "t3_sample";
        p.title = "A sample post to preview the layout";
        p.author = "author";
        p.subreddit = "pics";
        p.domain = "self.pics";
        p.selftext = "The text of a sample post.";
        p.selftextHtml = "<p>The text of a sample post.</p>";
        p.score = 1234;
        p.numComments = 56;
        // Created an hour before now, so getAgeText shows "1h".
        p.type = 2;
        p.created = System.currentTimeMillis() / 1000 - 3600;
        return p;
    }

    /** The onboarding's preview post. */
    public static Post createPreview() {
        return sample();
    }

    /** A comment shown in the settings' layout previews. */
    public static Post sampleComment() {
        Post p = new Post();
        p.id = "samplecomment";
        p.name = "t1_samplecomment";
        p.author = "commenter";
        p.subreddit = "pics";
        p.body = "A sample comment.";
        p.bodyHtml = "<p>A sample comment.</p>";
        p.score = 42;
        p.level = 1;
        p.type = TYPE_COMMENT;
        // Created 600 seconds ago, so getAgeText shows "10m"; type TYPE_COMMENT makes the body
        // getters read body and bodyHtml.
        p.created = System.currentTimeMillis() / 1000 - 600;
        return p;
    }

    /** Shares the comments link (or, when linkOnly is false and the post has a url, the link). */
    public void share(FragmentActivity activity, boolean linkOnly) {
        // With linkOnly true, or with a null or empty url, the shared text is the site host plus
        // the permalink; otherwise it is the post's url.
        String text = !linkOnly && url != null && !url.isEmpty() ? url : "https://www.reddit.com" + permalink;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser is always shown instead of the default share target.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** The layered placeholder for a post without a thumbnail (its R.id.missing_vector layer is tinted). */
    public int getMissingThumbnailDrawableId(Context context, boolean large) {
        return large ? R.drawable.missing_thumbnail_large : R.drawable.missing_thumbnail;
    }

    private static String string(Cursor cursor, String column) {
        // getColumnIndex returns -1 for an unknown column, which maps to null instead of a read
        // error.
        int i = cursor.getColumnIndex(column);
        return i < 0 ? null : cursor.getString(i);
    }

    private static int integer(Cursor cursor, String column) {
        // A missing column reads as 0, so missing flags read as false.
        int i = cursor.getColumnIndex(column);
        return i < 0 ? 0 : cursor.getInt(i);
    }

    public String getId() { return id; }
    public String getPostId() { return id; }
    public String getKey() { return key; }
    public String getName() { return name; }
    public String getFullname() { return name; }
    public String getFullName() { return name; }
    public String getTitle() { return title; }
    /**
     * A comment has no title, so the share title falls back to naming its author.
     */
    public String getShareTitle() { return title != null ? title : "Comment by " + author; }
    public String getSubtitle() { return author + " in /r/" + subreddit; }
    public String getAuthor() { return author; }
    public String getSubreddit() { return subreddit; }
    public String getSubredditName() { return subreddit; }
    public String getDisplayName() { return subreddit; }
    public String getDomain() { return domain; }
    public String getDomainUrl() { return "https://www.reddit.com/domain/" + domain; }
    public String getUrl() { return url; }
    public String getLinkUrl() { return url; }
    public String getMediaUrl() { return videoUrl != null ? videoUrl : url; }
    public String getPermalink() { return permalink; }
    public String getSelftext() { return selftext; }
    public String getSelftextHtml() { return selftextHtml; }
    public String getBody() { return body; }
    /**
     * Posts keep their markdown in selftext and comments in body; the row type picks which one is
     * returned.
     */
    public String getMarkdownBody() { return type == TYPE_COMMENT ? body : selftext; }
    public String getBodyHtml() { return bodyHtml; }
    public String getHtmlBody() { return type == TYPE_COMMENT ? bodyHtml : selftextHtml; }
    public String getMessage() { return body; }
    /**
     * Subreddit search results store the rendered description in author and the title in title, so
     * these two getters read those fields for TYPE_SUBREDDIT.
     */
    public String getDescription() { return type == TYPE_SUBREDDIT ? author : description; }
    public String getAlternateDescription() { return type == TYPE_SUBREDDIT ? title : selftext; }
    public String getThumbnail() { return thumbnail; }
    public String getThumbnailUrl() { return thumbnail; }
    /** The thumbnail when it is an image url, else the fallback (the site's "self", "nsfw"... are not). */
    public String getThumbnailUrl(Context context) { return thumbnail != null && thumbnail.startsWith("http") ? thumbnail : fallbackThumbnail; }
    public String getFallbackThumbnail() { return fallbackThumbnail; }
    public String getPreviewUrl() { return previewUrl; }
    public String getPreviewSource() { return previewSource; }
    /**
     * The chosen preview resolution is preferred over the original url; a post without a preview
     * falls back to the url.
     */
    public String getImageUrl() { return previewUrl != null ? previewUrl : url; }
    public String getImageUrl(FragmentActivity activity) { return getImageUrl(); }
    public String getVideoUrl() { return videoUrl; }
    public String getCrosspostUrl() { return crosspostUrl; }
    public String getFavIconUrl() { return favIconUrl; }
    public String getFlair() { return flairText; }
    public String getFlairText() { return flairText; }
    public String getFlairBackgroundColor() { return flairBackgroundColor; }
    public String getFlairColor() { return flairColor; }
    public String getFlairParts() { return flairParts; }
    public String getFlairs() { return flairParts; }
    public String getDistinguished() { return distinguished; }
    public String getSuggestedSort() { return suggestedSort; }
    public String getSort() { return sort; }
    /** The award icon urls, comma separated. */
    public String getAwards() { return awardIcons; }
    public String getAwardIcons() { return awardIcons; }
    public String getReportReasons() { return reportReasons; }
    /** The id of the comment's post, without the "t3_" prefix. */
    public String getLinkId() { return linkId == null ? null : linkId.substring(linkId.indexOf('_') + 1); }
    public String getParentId() { return parentId; }
    public String getParentFullName() { return parentId; }
    public String getChildren() { return children; }
    public String getChildIds() { return childIds; }
    public String getTwitterAuthor() { return twitterAuthor; }
    public String getTwitterText() { return twitterText; }
    /**
     * Stored timestamp text wins; otherwise the age comes from created, and created 0 gives an
     * empty string rather than a decades-long age.
     */
    public String getAgeText() { return timestamp != null ? timestamp : created == 0 ? "" : ageText(System.currentTimeMillis() / 1000 - created); }
    /**
     * Only exactly 1 is singular, so 0 gives "0 comments".
     */
    public String getCommentCountText() { return numComments + (numComments == 1 ? " comment" : " comments"); }
    public String getSubscriberCount() { return Integer.toString(getSubscribers()); }
    /**
     * TYPE_SUBREDDIT rows keep their subscriber count in likes.
     */
    public int getSubscribers() { return type == TYPE_SUBREDDIT ? likes : subscribers; }
    public int getType() { return type; }
    public int getPostType() { return type; }
    public int getContentType() { return type; }
    public int getViewType() { return type; }
    public int getKind() { return kind; }
    public int getMode() { return mode; }
    public int getScore() { return score; }
    public int getNewCommentCount() { return newCommentCount; }
    public int getLevel() { return level; }
    /**
     * A count of hidden children only when childIds is non-empty; otherwise 0 whatever childCount
     * holds.
     */
    public int getHiddenCount() { return childIds == null || childIds.isEmpty() ? 0 : childCount; }
    public int getAwardCount() { return awardCount; }
    public int getAwardType() { return awardType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getVideoDuration() { return videoDuration; }
    public int getMediaWidth() { return width; }
    public int getMediaHeight() { return height; }
    public int getImageWidth() { return width; }
    public int getImageHeight() { return height; }
    public boolean hasAwards() { return awardCount > 0; }
    public boolean hasMore() { return children != null && !children.isEmpty(); }
    public boolean isUpvoted() { return likes == 1; }
    public boolean isDownvoted() { return likes == -1; }
    public boolean isSaved() { return saved; }
    public boolean isHidden() { return hidden; }
    public boolean isRead() { return read; }
    /**
     * Read posts are drawn with the light background, so this mirrors read.
     */
    public boolean isLightBackground() { return read; }
    public boolean isStickied() { return stickied; }
    public boolean isNsfw() { return nsfw; }
    public boolean isOver18() { return nsfw; }
    public boolean isSpoiler() { return spoiler; }
    public boolean isLocked() { return locked; }
    public boolean isArchived() { return archived; }
    public boolean isSendReplies() { return sendReplies; }
    public boolean isInboxRepliesEnabled() { return sendReplies; }
    public boolean isModerator() { return moderator; }
    /**
     * Moderated means some moderator approved it, judged by a non-empty approvedBy.
     */
    public boolean isModerated() { return approvedBy != null && !approvedBy.isEmpty(); }
    public boolean isBlocked() { return blocked; }
    public boolean isFiltered() { return filtered; }
    public boolean isNew() { return newComment; }
    public boolean isCropForced() { return cropForced; }
    public boolean isSorted() { return sorted; }
    /**
     * Images are shown only when the post is neither nsfw nor a spoiler.
     */
    public boolean shouldShowImages() { return !nsfw && !spoiler; }

    /** "5m", "3h", "2d", "1y" for an age in seconds. */
    private static String ageText(long seconds) {
        // The bounds are a minute, an hour, a day and a 365-day year, each with integer division:
        // 7199 seconds gives "1h", and 400 days gives "1y".
        if (seconds < 60) return "now";
        if (seconds < 3600) return seconds / 60 + "m";
        if (seconds < 86400) return seconds / 3600 + "h";
        if (seconds < 31536000) return seconds / 86400 + "d";
        return seconds / 31536000 + "y";
    }

    /**
     * True when the other post is the same thing shown the same way: same name, score, vote,
     * saved, hidden and read state, comment count, title, flair and text. Rows skip rebinding then.
     */
    public boolean hasSameContent(Post other) {
        // The id is not compared here, only name; changes to fields outside this list, such as
        // awards, flair text colour, level or previews, leave two posts "the same", so rows do not
        // rebind for them.
        return other != null && java.util.Objects.equals(name, other.name) && score == other.score
                && likes == other.likes && saved == other.saved && hidden == other.hidden && read == other.read
                && numComments == other.numComments && java.util.Objects.equals(title, other.title)
                && java.util.Objects.equals(flairText, other.flairText) && java.util.Objects.equals(flairBackgroundColor, other.flairBackgroundColor)
                && java.util.Objects.equals(selftext, other.selftext) && java.util.Objects.equals(body, other.body);
    }

    /**
     * The same thing (by its id) shown the same way: the screens compare a row read again from the
     * cursor with the one they hold (the selected comment, the comment being edited), and the rows
     * skip rebinding an equal post.
     */
    @Override
    public boolean equals(Object other) {
        // A post without an id equals only itself; otherwise the ids must match and hasSameContent
        // must hold.
        return this == other || other instanceof Post && id != null && id.equals(((Post) other).id) && hasSameContent((Post) other);
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, so changing content fields keeps the hash stable while equal
        // posts (same id) always share it; a post without an id falls back to its identity hash,
        // matching equals.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    @Override
    public String toString() {
        // Shows the full name and the title.
        return "Post{" + name + ", " + title + "}";
    }
}
