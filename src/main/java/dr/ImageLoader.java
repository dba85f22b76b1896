package dr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;

import app.util.ImageCacheManager;

/**
 * Loads images over the media queue and keeps the decoded ones in memory, sized by bytes; media
 * files go to the image cache folder.
 */
public class ImageLoader {

    private final LruCache<String, Bitmap> memory;

    public ImageLoader() {
        int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);
        memory = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Sends the request, or answers at once from memory. */
    public void load(ImageRequest request) {
        Bitmap cached = request.isMemoryCached() ? getCached(request.getUrl()) : null;
        if (cached != null) {
            request.deliverCached(cached);
        } else {
            RedditApplication.mediaQueue.add(request);
        }
    }

    /** A decoded image kept in memory, or null. */
    public Bitmap getCached(String url) {
        if (url == null) return null;
        Bitmap bitmap = memory.get(url);
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    public Bitmap getCachedBitmap(String url) {
        return getCached(url);
    }

    public Bitmap getBitmap(String url) {
        return getCached(url);
    }

    void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) memory.put(url, bitmap);
    }

    /** The view no longer shows the image: it may go from memory. */
    public void release(String url) {
        if (url != null) memory.remove(url);
    }

    public static File getCacheDirectory(Context context) {
        return ImageCacheManager.getImageCacheDir(context);
    }

    /** Where a media file of a link is stored. */
    public static String getCachedFilePath(Context context, String url) {
        return new File(getCacheDirectory(context), ImageCacheManager.md5(url)).getAbsolutePath();
    }
}
