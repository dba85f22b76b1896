package cache;

import android.util.LruCache;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Album links: which links are albums, their normal form, and the image urls of albums already
 * loaded in this run (kept by normal link in a small memory cache).
 */
public final class AlbumCache {

    private static final LruCache<String, String[]> ALBUMS = new LruCache<>(50);

    private AlbumCache() {
    }

    /** An imgur album or gallery, or a gallery of the forum site. */
    public static boolean isAlbum(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase(Locale.ENGLISH);
        return u.contains("imgur.com/a/") || u.contains("imgur.com/gallery/") || u.contains("reddit.com/gallery/");
    }

    public static boolean isAlbumUrl(String url) {
        return isAlbum(url);
    }

    /** The link without its query, fragment and trailing slash, over https. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String u = StringUtils.substringBefore(StringUtils.substringBefore(url.trim(), "#"), "?");
        u = StringUtils.removeEnd(u, "/");
        if (u.startsWith("http://")) {
            u = "https://" + u.substring("http://".length());
        }
        return u;
    }

    /** An imgur gallery link as the album link it stands for; other links as they are. */
    public static String resolve(String url) {
        return url == null ? null : url.replaceFirst("(?i)imgur\\.com/gallery/", "imgur.com/a/");
    }

    /** Keeps the image urls of an album that was loaded. */
    public static void put(String url, String[] urls) {
        String key = normalize(url);
        if (key != null && urls != null) {
            ALBUMS.put(key, urls);
        }
    }

    public static boolean contains(String url) {
        return getUrls(url) != null;
    }

    /** The image urls of a loaded album, or null. */
    public static String[] getUrls(String url) {
        String key = normalize(url);
        return key == null ? null : ALBUMS.get(key);
    }

    /** An imgur gif, which imgur also serves as a lighter gifv video. */
    public static boolean shouldUseGifv(String url) {
        return url != null && url.toLowerCase(Locale.ENGLISH).contains("imgur.com")
                && url.toLowerCase(Locale.ENGLISH).endsWith(".gif");
    }
}
