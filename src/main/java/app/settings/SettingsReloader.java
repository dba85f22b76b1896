package app.settings;

import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.receiver.ThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.PreferenceHelper;

/**
 * Reads the settings again after they were changed outside the settings screens: restored from a
 * backup, or swapped with the account (each account has its own settings).
 */
public final class SettingsReloader {
    private static final String KEY_PENDING = "settings_reload_pending";

    private SettingsReloader() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getPreferences("SettingsReloader");
    }

    /**
     * Reloads the settings singleton and clears a pending reload. After an account change the
     * open screens are also told that the theme may have changed.
     */
    public static void reload(boolean accountChanged) {
        SettingsSingleton.reload();
        setPending(false);
        if (accountChanged) {
            ThemeReceiver.notifyThemeChanged();
            MonetThemeReceiver.notifyThemeChanged();
        }
    }

    /** Marks that the settings must be reloaded before they are next used (set up a new account). */
    public static void setPending(boolean pending) {
        prefs().edit().putBoolean(KEY_PENDING, pending).apply();
    }

    public static boolean isPending() {
        return prefs().getBoolean(KEY_PENDING, false);
    }
}
