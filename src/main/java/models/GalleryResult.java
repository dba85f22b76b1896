package models;

import java.io.Serializable;

/**
 * An image gallery or album: per image its url, thumbnail, preview and caption (parallel arrays of
 * the gallery's size), plus the page to open at. images and descriptions name the url and caption
 * arrays for the screens that read them so.
 */
public class GalleryResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String[] urls;
    public final String[] images;
    public final String[] thumbnails;
    public final String[] previewUrls;
    public final String[] captions;
    public final String[] descriptions;
    public final String[] galleryIds;
    public int position;

    public GalleryResult(int size) {
        urls = new String[size];
        images = urls;
        thumbnails = new String[size];
        previewUrls = new String[size];
        captions = new String[size];
        descriptions = captions;
        galleryIds = new String[size];
    }
}
