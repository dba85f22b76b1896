package links;

import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells links apart by their host and path: the forum's own pages, the media hosts the app plays
 * or shows itself, and pages that are only opened.
 */
public final class DomainUtils {

    private static final Pattern EMOJI_CODE = Pattern.compile(":[A-Za-z0-9_+\\-]+:");
    private static final Pattern MULTI_PATH = Pattern.compile("^/(u|user)/[^/]+/m/[^/]+.*|^/me/m/[^/]+.*");
    private static final Pattern SUBREDDIT_PATH = Pattern.compile("^/?r/[A-Za-z0-9_.+\\-]+/?(\\?.*)?$|^/?r/[A-Za-z0-9_.+\\-]+/(hot|new|top|rising|controversial|gilded)/?.*");

    private DomainUtils() {
    }

    /** The host of a link, lower case and without "www." ("" when there is none). */
    public static String getDomain(String url) {
        if (url == null) return "";
        String u = url.trim();
        if (!u.contains("://")) {
            if (u.startsWith("/")) return "";
            u = "https://" + u;
        }
        String host = Uri.parse(u).getHost();
        if (host == null) return "";
        host = host.toLowerCase(Locale.ENGLISH);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /** A domain as the user typed it, reduced to its host: "https://www.Example.com/" gives "example.com". */
    public static String normalize(String domain) {
        if (domain == null) return null;
        String d = domain.trim().toLowerCase(Locale.ENGLISH);
        String host = getDomain(d);
        return host.isEmpty() ? d : host;
    }

    /** The path of a link; a bare "/r/x" or "r/x" counts as a path of the forum. */
    static String getPath(String url) {
        if (url == null) return "";
        String u = url.trim();
        if (u.startsWith("/") || u.startsWith("r/") || u.startsWith("u/")) {
            u = "https://www.reddit.com" + (u.startsWith("/") ? "" : "/") + u;
        } else if (!u.contains("://")) {
            u = "https://" + u;
        }
        String path = Uri.parse(u).getPath();
        return path == null ? "" : path;
    }

    private static boolean hostIs(String url, String... hosts) {
        String host = getDomain(url);
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) return true;
        }
        return false;
    }

    private static String lowerPath(String url) {
        return getPath(url).toLowerCase(Locale.ENGLISH);
    }

    private static boolean pathEndsWith(String url, String... endings) {
        String path = lowerPath(url);
        for (String e : endings) {
            if (path.endsWith(e)) return true;
        }
        return false;
    }

    /** The forum's own links, also the bare paths "/r/..." and "/u/...". */
    public static boolean isRedditUrl(String url) {
        if (url == null) return false;
        String u = url.trim();
        if (u.startsWith("/r/") || u.startsWith("/u/") || u.startsWith("/user/") || u.startsWith("r/") || u.startsWith("u/")) {
            return true;
        }
        return hostIs(u, "reddit.com", "redd.it", "redditmedia.com");
    }

    public static boolean isRedditVideo(String url) {
        return hostIs(url, "v.redd.it") || (isRedditUrl(url) && lowerPath(url).contains("/video/"));
    }

    public static boolean isSubredditLink(String url) {
        return isRedditUrl(url) && !hostIs(url, "redd.it") && SUBREDDIT_PATH.matcher(getPath(url)).matches();
    }

    public static boolean isMultireddit(String url) {
        return isRedditUrl(url) && MULTI_PATH.matcher(getPath(url)).matches();
    }

    public static boolean isMultiReddit(String url) {
        return isMultireddit(url);
    }

    public static boolean isGallery(String url) {
        return isRedditUrl(url) && (lowerPath(url).startsWith("/gallery/") || (url != null && url.contains("is_gallery=true")));
    }

    public static boolean isImgur(String url) {
        return hostIs(url, "imgur.com");
    }

    /** Albums on the image host: "imgur.com/a/..." and "imgur.com/gallery/...". */
    public static boolean isHostedAlbum(String url) {
        String path = lowerPath(url);
        return isImgur(url) && (path.startsWith("/a/") || path.startsWith("/gallery/"));
    }

    public static boolean isYoutube(String url) {
        return hostIs(url, "youtube.com", "youtu.be", "youtube-nocookie.com");
    }

    public static boolean isYoutubeUrl(String url) {
        return isYoutube(url);
    }

    public static boolean isYouTubeUrl(String url) {
        return isYoutube(url);
    }

    public static boolean isGfycat(String url) {
        return hostIs(url, "gfycat.com");
    }

    public static boolean isGiphy(String url) {
        return hostIs(url, "giphy.com", "gph.is");
    }

    public static boolean isGiphyUrl(String url) {
        return isGiphy(url);
    }

    public static boolean isTwitter(String url) {
        return hostIs(url, "twitter.com", "x.com", "t.co");
    }

    public static boolean isTwitterVideo(String url) {
        return hostIs(url, "video.twimg.com");
    }

    public static boolean isTumblr(String url) {
        return hostIs(url, "tumblr.com");
    }

    public static boolean isStreamable(String url) {
        return hostIs(url, "streamable.com");
    }

    public static boolean isDeviantArt(String url) {
        return hostIs(url, "deviantart.com", "fav.me");
    }

    public static boolean isXkcd(String url) {
        return hostIs(url, "xkcd.com");
    }

    public static boolean isMixtape(String url) {
        return hostIs(url, "mixtape.moe");
    }

    public static boolean isSlimg(String url) {
        return hostIs(url, "sli.mg");
    }

    /** A link straight to an image file, or to the image hosts' file servers. */
    public static boolean isImageUrl(String url) {
        return pathEndsWith(url, ".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp")
                || hostIs(url, "i.redd.it", "i.imgur.com", "preview.redd.it", "i.reddituploads.com");
    }

    public static boolean isImage(String url) {
        return isImageUrl(url);
    }

    /** A link straight to a video file or stream. */
    public static boolean isVideoUrl(String url) {
        return pathEndsWith(url, ".mp4", ".webm", ".gifv", ".m3u8", ".mpd", ".mov") || isRedditVideo(url);
    }

    public static boolean isDirectMedia(String url) {
        return isImageUrl(url) || isVideoUrl(url);
    }

    /** Domains whose links are image pages, labelled on cards. */
    public static boolean isImageDomain(String domain) {
        return hostIs(domain, "imgur.com", "i.redd.it", "flickr.com", "gyazo.com", "prntscr.com", "ibb.co", "500px.com");
    }

    /** Links to the image hosts, whose images the app shows itself. */
    public static boolean isImageHost(String url) {
        return isImageUrl(url) || isImgur(url) || hostIs(url, "flickr.com", "gyazo.com", "ibb.co");
    }

    /** Video links that play in the app. */
    public static boolean isVideoLink(String url) {
        return isVideoUrl(url) || hostIs(url, "calbevex.com") || isGfycat(url) || isGiphy(url) || isStreamable(url) || isTwitterVideo(url);
    }

    /** Pages of video sites whose player only runs in their own page or app. */
    public static boolean isMediaPageLink(String url) {
        return isYoutube(url) || hostIs(url, "vimeo.com", "dailymotion.com", "liveleak.com", "vid.me");
    }

    /** Pages that show one image, which the app fetches from the page. */
    public static boolean isImagePageLink(String url) {
        return (isImgur(url) && !isImageUrl(url) && !isHostedAlbum(url) && !isVideoUrl(url))
                || hostIs(url, "flickr.com", "gyazo.com", "prntscr.com", "ibb.co", "xkcd.com", "deviantart.com");
    }

    /** Short clips of the streaming sites. */
    public static boolean isClipLink(String url) {
        return hostIs(url, "clips.twitch.tv") || (hostIs(url, "twitch.tv") && lowerPath(url).contains("/clip/"));
    }

    /** Live streams. */
    public static boolean isStreamLink(String url) {
        return hostIs(url, "twitch.tv", "kick.com") && !isClipLink(url);
    }

    /** Social pages best shown by their preview image. */
    public static boolean isPreviewLink(String url) {
        return isTwitter(url) || isTumblr(url) || hostIs(url, "instagram.com", "facebook.com");
    }

    /** Hosts that serve raw video files. */
    public static boolean isVideoHostLink(String url) {
        return isMixtape(url) || hostIs(url, "catbox.moe", "pomf.cat");
    }

    public static boolean isMp4HostLink(String url) {
        return isSlimg(url) || hostIs(url, "vid.me");
    }

    /** Media the app cannot show itself: pages of video sites and live streams. */
    public static boolean isUnsupportedMedia(String url) {
        return isMediaPageLink(url) || isStreamLink(url) || isClipLink(url);
    }

    /** Domains whose videos come letterboxed, so they are shown cropped. */
    public static boolean isCroppedDomain(String domain) {
        return hostIs(domain, "gfycat.com", "streamable.com");
    }

    /** A flair emoji code such as ":snoo:". */
    public static boolean isEmojiCode(String s) {
        return s != null && EMOJI_CODE.matcher(s).matches();
    }
}
