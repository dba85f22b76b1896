package download;

import android.content.Context;

import dr.ImageLoader;

/**
 * Where downloads are stored: the same place as the image loader's media files.
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static String getFilePath(Context context, String url) {
        return ImageLoader.getCachedFilePath(context, url);
    }
}
