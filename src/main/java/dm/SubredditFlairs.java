package dm;

import android.content.SharedPreferences;

import java.util.Locale;

import app.helpers.PreferenceHelper;

/** The signed-in user's flair in each subreddit, kept in the account's preferences. */
public final class SubredditFlairs {

    private SubredditFlairs() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getAccountPreferences("SubredditFlairs");
    }

    /** Subreddit names are stored in lower case. */
    private static String key(String subreddit) {
        return subreddit == null ? "" : subreddit.toLowerCase(Locale.ENGLISH);
    }

    public static boolean hasFlair(String subreddit) {
        return prefs().contains(key(subreddit));
    }

    /** The stored flair text; null when none is stored. */
    public static String getFlair(String subreddit) {
        return prefs().getString(key(subreddit), null);
    }
}
