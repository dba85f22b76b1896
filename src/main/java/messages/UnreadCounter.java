package messages;

import android.content.Context;

import app.helpers.PreferenceHelper;

/** The number of unread inbox items, as the site last reported it, kept in the preferences. */
public final class UnreadCounter {

    private static final String KEY = "inbox_unread_count";

    private UnreadCounter() {
    }

    public static int getCount() {
        return PreferenceHelper.getDefaultPreferences().getInt(KEY, 0);
    }

    public static void setCount(Context context, int count) {
        PreferenceHelper.getPreferences(context, "UnreadCounter").edit().putInt(KEY, Math.max(0, count)).apply();
    }

    /** Stores the count from the site's answer; a missing answer changes nothing. */
    public static void updateCount(Context context, Integer count) {
        if (count != null) {
            setCount(context, count);
        }
    }
}
