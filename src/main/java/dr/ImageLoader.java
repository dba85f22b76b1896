package dr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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

    /**
     * The "images" folder of the external cache when it can be written, else of the internal
     * cache (the folder the cache clean-up ages out).
     */
    public static File getCacheDirectory(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null || !cache.exists() || !cache.canWrite()) {
            cache = context.getCacheDir();
        }
        File images = new File(cache, "images");
        if (!images.exists()) {
            images.mkdirs();
        }
        return images;
    }

    /** Where a media file of a link is stored: the link's MD5 in hex. */
    public static String getCachedFilePath(Context context, String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            name = Integer.toString(url.hashCode());
        }
        return new File(getCacheDirectory(context), name).getAbsolutePath();
    }
}
