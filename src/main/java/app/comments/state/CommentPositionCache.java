/*
 * Keeps up to 100 saved view states in one LRU cache shared by the whole process, keyed by string,
 * so a comment list's scroll position can be restored. save and isSaved check the
 * commentsRememberPos setting. restore ignores the setting and removes the entry, so each saved
 * state can be restored once.
 */
package app.comments.state;

import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

import androidx.collection.LruCache;

public final class CommentPositionCache {
    /**
     * Once 100 entries are held, the least recently used one is evicted; get calls in save and
     * isSaved count as use.
     */
    static LruCache<String, Parcelable> cache = new LruCache<>(100);

    public static void save(String key, Parcelable state) {
        if (!SettingsSingleton.settings().commentsRememberPos) {
            return;
        }
        if (!TextUtils.isEmpty(key) && state != null) {
            if (CommentPositionCache.cache.get(key) != null) {
                CommentPositionCache.cache.remove(key);
            }
            Logger.logDebug("Saving state: " + state);
            CommentPositionCache.cache.put(key, state);
        }
    }

    /**
     * Returns null when the key is absent or was evicted.
     */
    public static Parcelable restore(String key) {
        Parcelable parcelable = CommentPositionCache.cache.remove(key);
        Logger.logDebug("Getting state: " + parcelable);
        return parcelable;
    }

    public static boolean isSaved(String key) {
        if (!SettingsSingleton.settings().commentsRememberPos) {
            return false;
        }
        return CommentPositionCache.cache.get(key) != null;
    }
}
