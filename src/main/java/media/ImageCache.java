/*
 * Clears image caches through ImageCacheManager and Glide, and starts Glide download-only preloads
 * for URLs.
 */
package media;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;

import app.util.ImageCacheManager;

public final class ImageCache {
    public static void clearAllCaches() {
        // Runs clearCaches twice in a row; each run starts its own thread.
        clearCaches();
        clearCaches();
    }

    protected static void clearCaches() {
        ImageCacheManager.clearOldCache(RedditApplication.getContext(),0);

        // The Glide call runs on a newly started thread rather than on the caller's.
        new Thread() {
            @Override
            public void run() {
                Glide.d(RedditApplication.getContext()).b();
            }
        }.start();
    }

    public static void preloadImage(String url) {
        Glide
                .u(RedditApplication.getContext())
                .downloadOnly()
                .load(url).submit();
    }
}
