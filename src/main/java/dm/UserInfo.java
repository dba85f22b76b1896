package dm;

import android.content.SharedPreferences;

import java.util.Locale;

import app.helpers.PreferenceHelper;

/** What is kept about the signed-in user in each subreddit, in the account's preferences. */
public final class UserInfo {

    private UserInfo() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getAccountPreferences("UserInfo");
    }

    /** Subreddit names are stored in lower case. */
    private static String key(String subreddit) {
        return subreddit == null ? "" : subreddit.toLowerCase(Locale.ENGLISH);
    }

    public static boolean hasInfo(String subreddit) {
        return prefs().contains(key(subreddit));
    }

    /** The stored info; null when none is stored. */
    public static String getInfo(String subreddit) {
        return prefs().getString(key(subreddit), null);
    }
}
