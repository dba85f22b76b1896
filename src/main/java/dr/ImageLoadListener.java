package dr;

import android.graphics.Bitmap;

/**
 * Hears how an image or file load ends. Each method does nothing unless overridden, so a caller
 * overrides only what it needs.
 */
public abstract class ImageLoadListener {

    /** An image arrived, decoded. */
    public void onLoaded(String url, Bitmap bitmap) {
    }

    /** The same, for fetches of local images. */
    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    /** A file arrived and is stored at ImageLoader.getCachedFilePath. */
    public void onLoaded(String url, long contentLength) {
    }

    /** Part of a file arrived: progress in percent, or -1 when the length is unknown. */
    public void onProgress(String url, int progress, String mime) {
    }

    /** The server sent something that is not an image, video or audio. */
    public void onInvalidMime(String url, String mime) {
    }

    /** The load failed: the HTTP status, or -1 without one. */
    public void onError(String url, int error) {
    }
}
