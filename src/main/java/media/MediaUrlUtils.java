package media;

import java.util.Locale;

import cache.AlbumCache;
import urls.UrlResolver;

/**
 * Gives the direct link of an image or video behind a media host's link: previews of the
 * forum's image host point at the full image, an image host page at its image file, and gifv
 * pages at their mp4.
 */
public final class MediaUrlUtils {
    private MediaUrlUtils() {
    }

    public static String resolveMediaUrl(String url) {
        String u = UrlResolver.resolve(url);
        if (u == null) {
            return null;
        }
        String lower = u.toLowerCase(Locale.ENGLISH);
        // preview.redd.it/ID.jpg?width=...&s=... -> i.redd.it/ID.jpg
        if (lower.contains("://preview.redd.it/")) {
            String path = u.substring(lower.indexOf("preview.redd.it/") + "preview.redd.it/".length());
            int q = path.indexOf('?');
            return "https://i.redd.it/" + (q < 0 ? path : path.substring(0, q));
        }
        if (lower.contains("imgur.com/") && !AlbumCache.isAlbum(u)) {
            String path = AlbumCache.normalize(u);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.toLowerCase(Locale.ENGLISH).endsWith(".gifv")) {
                return "https://i.imgur.com/" + name.substring(0, name.length() - 5) + ".mp4";
            }
            if (!name.contains(".")) {
                return "https://i.imgur.com/" + name + ".jpg";
            }
            return "https://i.imgur.com/" + name;
        }
        return u;
    }
}
