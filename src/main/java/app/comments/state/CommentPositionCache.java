package app.comments.state;

import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

import v.e_2;

/**
 * Static store of Parcelable state keyed by string, shared by every caller of this class.
 */
public final class CommentPositionCache {
    static e_2<String, Parcelable> cache = new e_2<>(100);

    /**
     * Does nothing when commentsRememberPos is off, when the key is null or empty, or when state
     * is null.
     */
    public static void save(String key, Parcelable state) {
        if (!SettingsSingleton.settings().commentsRememberPos) {
            return;
        }
        if (!TextUtils.isEmpty(key) && state != null) {
            if (CommentPositionCache.cache.c(key) != null) {
                CommentPositionCache.cache.e(key);
            }
            Logger.logDebug("Saving state: " + state);
            CommentPositionCache.cache.d(key, state);
        }
    }

    /**
     * Unlike save and isSaved, this reads the cache whatever commentsRememberPos is set to.
     */
    public static Parcelable restore(String key) {
        Parcelable parcelable = CommentPositionCache.cache.e(key);
        Logger.logDebug("Getting state: " + parcelable);
        return parcelable;
    }

    /**
     * Reports false whenever commentsRememberPos is off, even if an entry exists.
     */
    public static boolean isSaved(String key) {
        boolean isSaved;
        if (!SettingsSingleton.settings().commentsRememberPos) {
            return false;
        }
        if (CommentPositionCache.cache.c(key) != null) {
            isSaved = true;
        } else {
            isSaved = false;
        }
        return isSaved;
    }
}
