package links;

import android.util.Patterns;

import java.util.Locale;

/**
 * Questions about a link found in text: what kind of page it leads to, and how to label it.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /** A web link or one of the forum's own paths ("/r/...", "/u/..."). */
    public static boolean isLink(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String u = url.trim();
        return u.startsWith("/r/") || u.startsWith("/u/") || u.startsWith("/user/")
                || u.startsWith("r/") || u.startsWith("u/")
                || Patterns.WEB_URL.matcher(u).matches() || u.contains("://");
    }

    /** Links the link opener handles itself. */
    public static boolean isOpenableLink(String url) {
        return isLink(url);
    }

    public static boolean isUserLink(String url) {
        String path = DomainUtils.getPath(url);
        return DomainUtils.isRedditUrl(url) && (path.startsWith("/u/") || path.startsWith("/user/"))
                && !path.contains("/m/");
    }

    public static boolean isSubredditLink(String url) {
        return DomainUtils.isSubredditLink(url);
    }

    public static boolean isWikiLink(String url) {
        return DomainUtils.isRedditUrl(url) && DomainUtils.getPath(url).contains("/wiki");
    }

    public static boolean isCommentsLink(String url) {
        return DomainUtils.isRedditUrl(url) && (DomainUtils.getPath(url).contains("/comments/")
                || DomainUtils.getDomain(url).equals("redd.it"));
    }

    /** Hosts whose images and videos the app shows itself. */
    public static boolean isMediaHost(String url) {
        return DomainUtils.isImageHost(url) || DomainUtils.isVideoLink(url) || DomainUtils.isGallery(url);
    }

    /** A link straight to a media file. */
    public static boolean isDirectMediaLink(String url) {
        return DomainUtils.isDirectMedia(url);
    }

    /** Media the forum hosts itself, shown inline under the text. */
    public static boolean isInlineMedia(String url) {
        String domain = DomainUtils.getDomain(url);
        return domain.equals("i.redd.it") || domain.equals("preview.redd.it") || domain.equals("v.redd.it")
                || DomainUtils.isGallery(url);
    }

    public static boolean isImageLink(String url) {
        return DomainUtils.isImageUrl(url);
    }

    public static boolean isGiphy(String url) {
        return DomainUtils.isGiphy(url);
    }

    public static boolean isGfycat(String url) {
        return DomainUtils.isGfycat(url);
    }

    public static boolean isStreamable(String url) {
        return DomainUtils.isStreamable(url);
    }

    /** The host shown beside a link, e.g. "example.com" ("" for the forum's own paths). */
    public static String getDisplayDomain(String url) {
        return DomainUtils.getDomain(url).toLowerCase(Locale.ENGLISH);
    }
}
