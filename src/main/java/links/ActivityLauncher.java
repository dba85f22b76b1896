package links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.ProfileActivity;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;

import app.helpers.DisplayUtils;
import models.Post;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the screens for a subreddit, a user, a post's comments, media and outside pages, and
 * takes apart the links those screens are given.
 */
public final class ActivityLauncher {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|/embed/|/shorts/|/live/|/v/|[?&]v=)([A-Za-z0-9_-]{6,})");
    private static final Pattern YOUTUBE_TIME = Pattern.compile("[?&#](?:t|start)=((?:\\d+h)?(?:\\d+m)?(?:\\d+s?)?)");

    private ActivityLauncher() {
    }

    /** Starts an intent, from outside an activity in a new task. */
    static void start(Context context, Intent intent, Bundle options) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }

    // ----- screens -----

    /** A subreddit or multireddit, by name ("pics", "/r/pics") or link. */
    public static void openSubreddit(Context context, String subreddit) {
        if (subreddit == null) return;
        String url = subreddit.trim();
        if (!url.contains("/")) {
            url = "/r/" + url;
        } else if (!url.startsWith("/") && !url.contains("://")) {
            url = "/" + url;
        }
        CasualActivity.startForSubreddit(context, url);
    }

    /** A user's profile. */
    public static void openProfile(Context context, String username) {
        if (username == null) return;
        String name = username.replaceFirst("^/?(u|user)/", "");
        if (context instanceof Activity) {
            ProfileActivity.start((Activity) context, name);
        } else {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("user", name);
            start(context, intent, null);
        }
    }

    public static void openUserProfile(Context context, String username) {
        openProfile(context, username);
    }

    public static void openUser(Context context, String username) {
        openProfile(context, username);
    }

    public static void launchProfile(Context context, String username) {
        openProfile(context, username);
    }

    /** A post's comments. */
    public static void openComments(Context context, Post post) {
        start(context, CommentsActivity.createPostIntent(context, post), null);
    }

    /** Replies are written on the comments screen of the post. */
    public static void openReply(Context context, Post post) {
        openComments(context, post);
    }

    /**
     * One image or video on the media screen, with a shared-element transition from the given
     * views when there are any.
     */
    public static void launch(Context context, Pair<View, String>[] sharedViews, String subreddit,
                              String contentUrl, String previewUrl, String title, String commentsUrl,
                              boolean transition, boolean viewed, boolean nsfw) {
        Intent intent = AbstractImageActivity.createSingleImageIntent(context, subreddit, contentUrl,
                previewUrl, title, commentsUrl, transition && sharedViews != null, viewed, nsfw,
                DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight(), 0, Color.BLACK);
        start(context, intent, transition(context, sharedViews));
    }

    /** The options of a shared-element transition from the given views, or null without any. */
    @SuppressWarnings("unchecked")
    static Bundle transition(Context context, Pair<View, String>[] sharedViews) {
        if (!(context instanceof Activity) || sharedViews == null || sharedViews.length == 0) {
            return null;
        }
        android.util.Pair<View, String>[] pairs = new android.util.Pair[sharedViews.length];
        for (int i = 0; i < sharedViews.length; i++) {
            pairs[i] = sharedViews[i].toFramework();
        }
        return android.app.ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs).toBundle();
    }

    /** A link, routed to the screen that handles it. */
    public static void openLink(Context context, String url) {
        LinkOpener.open(context, url);
    }

    /** An outside page in whatever app the system picks. */
    public static void openUrl(Context context, String url) {
        openExternal(context, url);
    }

    public static void openExternal(Context context, String url) {
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toAbsolute(url)));
        try {
            start(context, intent, null);
        } catch (ActivityNotFoundException e) {
            openInApp(context, url);
        }
    }

    /** A page in a browser: the user's default one, not this app even where it handles the link. */
    public static void openInBrowser(Context context, String url) {
        if (url == null) return;
        Uri uri = Uri.parse(toAbsolute(url));
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        List<android.content.pm.ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(probe, 0);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        for (android.content.pm.ResolveInfo info : browsers) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        try {
            start(context, intent, null);
        } catch (ActivityNotFoundException e) {
            openInApp(context, url);
        }
    }

    public static void openWithDefaultBrowser(Context context, String url) {
        openInBrowser(context, url);
    }

    /** The browser the user prefers for links: the in-app one. */
    public static void openWithPreferredBrowser(Context context, String url) {
        openInApp(context, url);
    }

    /** A page in the app's own web view. */
    static void openInApp(Context context, String url) {
        start(context, com.jalvavik.reddit_sync.ui.activities.WebViewActivity.newIntent(context, toAbsolute(url)), null);
    }

    /** The forum's bare paths become full links. */
    static String toAbsolute(String url) {
        String u = url.trim();
        if (u.startsWith("/")) return "https://www.reddit.com" + u;
        if (u.startsWith("r/") || u.startsWith("u/")) return "https://www.reddit.com/" + u;
        if (!u.contains("://")) return "https://" + u;
        return u;
    }

    // ----- link parts -----

    private static String segmentAfter(String url, String... markers) {
        String path = DomainUtils.getPath(url);
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            for (String m : markers) {
                if (parts[i].equalsIgnoreCase(m)) return parts[i + 1];
            }
        }
        return null;
    }

    /** "pics" from "/r/pics/top" or "https://www.reddit.com/r/pics". */
    public static String getSubredditName(String url) {
        String name = segmentAfter(url, "r");
        return name != null ? name : (url == null ? null : url.replaceFirst("^/?r/", "").replace("/", ""));
    }

    /** "bob" from "/u/bob" or "/user/bob/submitted". */
    public static String getUserName(String url) {
        // A user given by name ("alice") is no link: it stays as it is
        return url != null && !url.contains("/") ? url : segmentAfter(url, "u", "user");
    }

    /** "bob/m/cats" from "/user/bob/m/cats". */
    public static String getMultiredditName(String url) {
        String path = DomainUtils.getPath(url);
        Matcher m = Pattern.compile("/(?:u|user)/([^/]+)/m/([^/?#]+)").matcher(path);
        if (m.find()) return m.group(1) + "/m/" + m.group(2);
        Matcher me = Pattern.compile("/me/m/([^/?#]+)").matcher(path);
        return me.find() ? me.group(1) : null;
    }

    public static String getMultiName(String url) {
        return getMultiredditName(url);
    }

    /** The path of a link without leading and trailing slashes: "r/pics/top". */
    public static String getPath(String url) {
        // A feed given by its name ("pics") is no link: it stays as it is
        if (url != null && !url.contains("/")) {
            return url;
        }
        return DomainUtils.getPath(url).replaceAll("^/+|/+$", "");
    }

    /** The subreddit a wiki link belongs to. */
    public static String extractAuthor(String url) {
        String sub = segmentAfter(url, "r");
        return sub != null ? sub : segmentAfter(url, "u", "user");
    }

    /** The page of a wiki link: "index" from "/r/pics/wiki/index" ("index" when none is named). */
    public static String extractPageName(String url) {
        String path = DomainUtils.getPath(url);
        int i = path.indexOf("/wiki/");
        if (i < 0) return "index";
        String page = path.substring(i + "/wiki/".length()).replaceAll("/+$", "");
        return page.isEmpty() ? "index" : page;
    }

    /** The last path segment of a media link, without extension: "abc" from "host.com/watch/abc.mp4". */
    public static String extractId(String url) {
        String path = DomainUtils.getPath(url).replaceAll("/+$", "");
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.indexOf('.');
        if (dot > 0) last = last.substring(0, dot);
        int dash = last.indexOf('-');
        return dash > 0 ? last.substring(0, dash) : last;
    }

    /** The id of a gif host's link as its API wants it: lower case ("abc" from ".../watch/Abc"). */
    public static String formatGifId(String link) {
        return link == null ? null : extractId(link).toLowerCase(Locale.ENGLISH);
    }

    /** The post id of a gallery or comments link: "abc12" from "reddit.com/gallery/abc12". */
    public static String parseId(String url) {
        String id = segmentAfter(url, "gallery", "comments");
        return id != null ? id : extractId(url);
    }

    /** The video id of a hosted video link: "abc" from "https://v.redd.it/abc/DASH_720.mp4". */
    public static String getRedditVideoId(String url) {
        String path = DomainUtils.getPath(url).replaceAll("^/+", "");
        int slash = path.indexOf('/');
        return slash > 0 ? path.substring(0, slash) : path;
    }

    /** The video id of a video site link (watch?v=, short links, embeds). */
    public static String getYouTubeVideoId(String url) {
        if (url == null) return null;
        Matcher m = YOUTUBE_ID.matcher(url);
        return m.find() ? m.group(1) : null;
    }

    public static String getYoutubeVideoId(String url) {
        return getYouTubeVideoId(url);
    }

    public static String getVideoId(String url) {
        return getYouTubeVideoId(url);
    }

    /** The start time of a video link in seconds: "t=90", "t=1m30s" and "start=90" give 90. */
    public static int getYoutubeStartTime(String url) {
        if (url == null) return 0;
        Matcher m = YOUTUBE_TIME.matcher(url);
        if (!m.find() || m.group(1).isEmpty()) return 0;
        Matcher parts = Pattern.compile("(\\d+)([hms]?)").matcher(m.group(1));
        int seconds = 0;
        while (parts.find()) {
            int value = Integer.parseInt(parts.group(1));
            String unit = parts.group(2);
            seconds += "h".equals(unit) ? value * 3600 : "m".equals(unit) ? value * 60 : value;
        }
        return seconds;
    }

    public static int getStartSeconds(String url) {
        return getYoutubeStartTime(url);
    }

    /** A file name for what a link downloads: its last path segment. */
    public static String toFileName(String url) {
        if (url == null) return "download";
        String path = DomainUtils.getPath(url).replaceAll("/+$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? DomainUtils.getDomain(url) : name;
    }
}
