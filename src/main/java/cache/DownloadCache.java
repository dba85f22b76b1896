package cache;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;

/**
 * The one media cache the player and the download service share: a folder in the app's cache
 * directory.
 */
public final class DownloadCache {
    private static DownloadCache instance;

    private final FolderCache cache;

    private DownloadCache() {
        cache = new FolderCache(new File(RedditApplication.getAppContext().getCacheDir(), "media_cache"));
    }

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }

    public Cache getCache() {
        return cache;
    }

    /** A cache kept in one folder; its space is the size of the files in it. */
    private static final class FolderCache implements Cache {
        private final File directory;

        FolderCache(File directory) {
            this.directory = directory;
            directory.mkdirs();
        }

        @Override
        public long getCacheSpace() {
            return sizeOf(directory);
        }

        @Override
        public void release() {
            // The folder stays for the next start; nothing is held open.
        }

        private static long sizeOf(File file) {
            if (file.isFile()) {
                return file.length();
            }
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
    }
}
