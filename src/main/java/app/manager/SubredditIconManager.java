/*
 * Keeps one in-memory map from lower-cased subreddit name to an icon string, loaded from
 * preferences when getInstance first builds the object. setIcon updates the map and rewrites the
 * whole stored set, with each entry stored as name, "###SUBREDDIT_icon###", icon. getIcon returns
 * null for empty or unknown names.
 */
package app.manager;

import android.content.SharedPreferences;

import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.PreferenceHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class SubredditIconManager {

    private static final Object lock = new Object();

    private static SubredditIconManager instance;

    public static SubredditIconManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SubredditIconManager();
            }
            return instance;
        }
    }

    private HashMap<String, String> icons = new HashMap<>();

    private SubredditIconManager() {
        // Read in stored icons
        SharedPreferences preferences = PreferenceHelper.getPreferences("SubredditIconManager");
        Set<String> fullSet = new HashSet<>(preferences.getStringSet("subredddit_icon", new HashSet<>()));
        for (String str : fullSet) {
            String subreddit = str.split("###SUBREDDIT_icon###")[0];
            String icon = str.split("###SUBREDDIT_icon###")[1];
            // Entries with an empty name or an empty icon are skipped on load.
            boolean subEmpty = TextChecks.isNullOrEmpty(subreddit);
            boolean imgEmpty = TextChecks.isNullOrEmpty(icon);
            if (!subEmpty && !imgEmpty) {
                icons.put(subreddit, icon);
            }
        }
    }

    public void setIcon(String subreddit, String icon) {
        // "random" is never stored, in any casing; this check runs before lower-casing, so it
        // compares the raw name.
        if (StringUtils.equalsIgnoreCase(subreddit, "random")) return;

        Logger.logDebug("Adding icon: " + subreddit + "  - " + icon);

        // Store the icon
        subreddit = subreddit.toLowerCase(Locale.ENGLISH).trim();

        // The name was lower-cased and trimmed just above, so names differing only in case or
        // outer spaces share one entry.
        icons.remove(subreddit);
        icons.put(subreddit, icon);

        // Rebuilds and stores the full set on every call.
        Set<String> fullSet = new HashSet<>();
        for (String name : icons.keySet()) {
            String value = icons.get(name);
            fullSet.add(name + "###SUBREDDIT_icon###" + value);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences("SubredditIconManager").edit();
        editor.putStringSet("subredddit_icon", fullSet).apply();
    }

    public String getIcon(String subreddit) {
        if (StringUtils.isEmpty(subreddit)) {
            return null;
        }

        // The lookup lower-cases but does not trim, so a name with outer spaces misses an entry
        // that setIcon stored trimmed.
        subreddit = subreddit.toLowerCase(Locale.ENGLISH);
        return icons.get(subreddit);
    }

}
