package app.context;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the account whose sign-in was started but not finished (kept in the default preferences
 * under {@link #KEY}), so that the start can resume it.
 */
public final class AppContextProvider {
    public static final String KEY = "pending_account_setup";

    private AppContextProvider() {
    }

    /** The pending account's name, or null when there is none. */
    public static String get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
    }
}
