package app.media;

import links.DomainUtils;
import links.ImageLink;

/**
 * Turns a link to an image's page into a link to the image itself, for the gallery.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * A single image's page on the image host (imgur.com/ID) becomes i.imgur.com/ID.jpg. Direct
     * image links, albums and other hosts are returned unchanged.
     */
    public static String toDirectUrl(String url) {
        if (url == null || DomainUtils.isImageUrl(url) || !DomainUtils.isImgur(url) || DomainUtils.isHostedAlbum(url)) {
            return url;
        }
        return "https://i.imgur.com/" + new ImageLink(url).getId() + ".jpg";
    }
}
