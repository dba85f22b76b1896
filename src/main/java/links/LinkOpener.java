package links;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.CustomYouTubeVideoActivity;
import com.jalvavik.reddit_sync.ui.activities.WikiActivity;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.RickrollSheet;
import app.helpers.ContextUtils;
import app.helpers.DisplayUtils;
import models.Post;
import video.AutoplayVideoView;

/**
 * Routes a link to the screen that handles it: the forum's comments, subreddits, users and wiki
 * pages to their screens, images and videos to the media screens, video site pages to the video
 * player, and everything else to the in-app browser.
 */
public final class LinkOpener {

    /** Post types whose link is the post itself, read on the comments screen. */
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_COMMENTS = 5;

    /** The video of a rickroll. */
    private static final String RICKROLL_ID = "dQw4w9WgXcQ";

    private LinkOpener() {
    }

    public static void open(Context context, String url) {
        openLink(context, null, url);
    }

    public static void openLink(Context context, String url) {
        openLink(context, null, url);
    }

    public static void open(Context context, Pair<View, String>[] sharedViews, String url) {
        openLink(context, sharedViews, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    /** Always the browser, never a screen of the app. */
    public static void openInBrowser(Context context, String url) {
        ActivityLauncher.openInBrowser(context, url);
    }

    /** A post: text posts open their comments, link posts their link with the post's details. */
    public static void open(Context context, Pair<View, String>[] sharedViews, Post post) {
        if (post == null) return;
        String url = post.getUrl();
        if (post.getPostType() == TYPE_TEXT || post.getPostType() == TYPE_COMMENTS
                || url == null || url.isEmpty() || isOwnComments(url, post)) {
            ActivityLauncher.openComments(context, post);
            return;
        }
        String commentsUrl = post.getPermalink() != null ? ActivityLauncher.toAbsolute(post.getPermalink()) : null;
        if (isMedia(url)) {
            if (isAlbum(url)) {
                ActivityLauncher.start(context, AbstractImageActivity.createMultiImageIntent(context,
                        post.getSubreddit(), url, post.getPreviewUrl(), post.getTitle(), commentsUrl), null);
            } else {
                int width = post.getWidth() > 0 ? post.getWidth() : DisplayUtils.getDisplayWidth();
                int height = post.getHeight() > 0 ? post.getHeight() : DisplayUtils.getDisplayHeight();
                Intent intent = AbstractImageActivity.createSingleImageIntent(context, post.getSubreddit(), url,
                        post.getPreviewUrl(), post.getTitle(), commentsUrl, sharedViews != null && sharedViews.length > 0,
                        post.isRead(), post.isNsfw(), width, height,
                        sharedViews != null && sharedViews.length > 0 && sharedViews[0].first instanceof AutoplayVideoView
                                ? ((AutoplayVideoView) sharedViews[0].first).getPlaybackPosition() : 0, Color.BLACK);
                ActivityLauncher.start(context, intent, ActivityLauncher.transition(context, sharedViews));
            }
            return;
        }
        openLink(context, sharedViews, url);
    }

    /** A link post whose link leads back to its own comments. */
    private static boolean isOwnComments(String url, Post post) {
        return post.getPermalink() != null && DomainUtils.getPath(url).equals(DomainUtils.getPath(post.getPermalink()));
    }

    private static boolean isMedia(String url) {
        return DomainUtils.isDirectMedia(url) || DomainUtils.isVideoLink(url) || DomainUtils.isImagePageLink(url)
                || DomainUtils.isGallery(url) || DomainUtils.isHostedAlbum(url);
    }

    private static boolean isAlbum(String url) {
        return DomainUtils.isGallery(url) || DomainUtils.isHostedAlbum(url);
    }

    /** Any link. */
    public static void openLink(Context context, Pair<View, String>[] sharedViews, String url) {
        if (context == null || url == null || url.trim().isEmpty()) return;
        String link = url.trim();

        if (DomainUtils.isRedditUrl(link) && !DomainUtils.isDirectMedia(link) && !DomainUtils.isGallery(link)) {
            openForumLink(context, link);
        } else if (DomainUtils.isYoutube(link)) {
            openYouTube(context, link);
        } else if (isAlbum(link)) {
            ActivityLauncher.start(context, AbstractImageActivity.createMultiImageIntent(context,
                    null, ActivityLauncher.toAbsolute(link), null, null, null), null);
        } else if (isMedia(link)) {
            ActivityLauncher.launch(context, sharedViews, null, ActivityLauncher.toAbsolute(link), null, null, null,
                    sharedViews != null, false, false);
        } else if (app.helpers.BypassDomains.getInstance().getDomains().contains(DomainUtils.getDomain(link))) {
            // Domains the user listed under bypass domains always open outside the app
            ActivityLauncher.openExternal(context, link);
        } else {
            ActivityLauncher.openInApp(context, link);
        }
    }

    /**
     * A video site link: the rickroll video gets its warning first, then the in-app player plays
     * it, or the outside app when the user turned the player off.
     */
    private static void openYouTube(Context context, String link) {
        FragmentManager fragmentManager = ContextUtils.getFragmentManager(context);
        if (RICKROLL_ID.equals(ActivityLauncher.getYouTubeVideoId(link)) && fragmentManager != null) {
            FragmentLauncher.startUrlFragment(RickrollSheet.class, fragmentManager, link);
        } else if (SettingsSingleton.get().embedYouTube) {
            Intent intent = new Intent(context, CustomYouTubeVideoActivity.class);
            intent.putExtra("url", ActivityLauncher.toAbsolute(link));
            ActivityLauncher.start(context, intent, null);
        } else {
            ActivityLauncher.openExternal(context, link);
        }
    }

    /** The forum's own pages. */
    private static void openForumLink(Context context, String link) {
        String path = DomainUtils.getPath(link);
        String domain = DomainUtils.getDomain(link);

        if (domain.equals("redd.it")) {
            // Short links carry just the post id
            String id = path.replaceAll("^/+|/+$", "");
            ActivityLauncher.start(context, CommentsActivity.createIntent(context, id, null, null), null);
        } else if (path.contains("/comments/")) {
            String[] parts = path.split("/");
            String subreddit = ActivityLauncher.getSubredditName(link);
            String postId = null, commentId = null;
            for (int i = 0; i < parts.length - 1; i++) {
                if (parts[i].equals("comments")) {
                    postId = parts[i + 1];
                    // "/comments/<id>/<title>/<comment id>"
                    if (i + 3 < parts.length && !parts[i + 3].isEmpty()) {
                        commentId = parts[i + 3];
                    }
                    break;
                }
            }
            ActivityLauncher.start(context, CommentsActivity.createNpIntent(context, postId, commentId,
                    path.startsWith("/r/") ? subreddit : null, domain.startsWith("np.")), null);
        } else if (path.contains("/wiki")) {
            ActivityLauncher.start(context, WikiActivity.createIntent(context, ActivityLauncher.toAbsolute(link)), null);
        } else if (DomainUtils.isMultireddit(link) || DomainUtils.isSubredditLink(link)) {
            CasualActivity.startForSubreddit(context, link);
        } else if (path.startsWith("/domain/")) {
            CasualActivity.startForDomain(context, link);
        } else if (path.startsWith("/u/") || path.startsWith("/user/")) {
            ActivityLauncher.openProfile(context, ActivityLauncher.getUserName(link));
        } else if (path.startsWith("/r/")) {
            // Subreddit pages the app has no screen of its own for (about, search...)
            ActivityLauncher.openInApp(context, link);
        } else {
            ActivityLauncher.openInApp(context, link);
        }
    }

    // ----- link parts -----

    public static String getUsername(String url) {
        return ActivityLauncher.getUserName(url);
    }

    public static String getSubreddit(String url) {
        return ActivityLauncher.getSubredditName(url);
    }

    /** The wiki page of a wiki link: "index" from "/r/pics/wiki/index". */
    public static String extractWikiPath(String url) {
        return ActivityLauncher.extractPageName(url);
    }

    /** The subreddit a wiki link belongs to, which the wiki screen titles and asks the page of ("pics"). */
    public static String extractTitle(String url) {
        return ActivityLauncher.extractAuthor(url);
    }
}
