/*
 * Keeps one in-memory map from lower-cased subreddit name to a colour int, loaded from preferences
 * the first time getInstance builds the object. Each entry is stored as name,
 * "###subreddit_color_###", number. setColor rewrites the whole stored set after every change, and
 * getColor falls back to one fixed default colour for empty or unknown names.
 */
package app.manager;

import android.content.SharedPreferences;

import app.debug.TextChecks;
import app.helpers.PreferenceHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class SubredditColorManager {

    private static final Object lock = new Object();

    private static SubredditColorManager instance;

    public static SubredditColorManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SubredditColorManager();
            }
            return instance;
        }
    }

    private HashMap<String, Integer> colors = new HashMap<>();

    private SubredditColorManager() {
        // Read in stored colours
        SharedPreferences preferences = PreferenceHelper.getPreferences("SubredditColorManager");
        Set<String> fullSet = new HashSet<>(preferences.getStringSet("subredddit_color", new HashSet<>()));
        for (String str : fullSet) {
            // An entry without the separator, or with a non-number after it, throws here and stops
            // construction; entries with an empty name are dropped.
            String subreddit = str.split("###subreddit_color_###")[0];
            Integer color = Integer.parseInt(str.split("###subreddit_color_###")[1]);
            if (!TextChecks.isNullOrEmpty(subreddit)) {
                colors.put(subreddit, color);
            }
        }

        // Adds custom colours if they don't exist
        if (!colors.containsKey("frontpage")) {
            // Each missing default goes through setColor, so it is written to storage at once; a
            // colour already stored for one of these names is kept.
            setColor("frontpage", -48383);
        }

        if (!colors.containsKey("random")) {
            setColor("random", -16121);
        }

        if (!colors.containsKey("popular")) {
            setColor("popular", -11684180);
        }

        if (!colors.containsKey("friends")) {
            setColor("friends", -278483);
        }
    }

    public void setColor(String subreddit, Integer color) {
        // Store the colour
        subreddit = subreddit.toLowerCase(Locale.ENGLISH).trim();

        // The name was lower-cased and trimmed just above, so " Pics" and "pics" share one entry;
        // getColor lower-cases but does not trim.
        colors.remove(subreddit);
        colors.put(subreddit, color);

        // Rebuilds the full stored set from the map on every call; apply writes it in the
        // background.
        Set<String> fullSet = new HashSet<>();
        for (String name : colors.keySet()) {
            Integer value = colors.get(name);
            fullSet.add(name + "###subreddit_color_###" + value);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences("SubredditColorManager").edit();
        editor.putStringSet("subredddit_color", fullSet).apply();
    }

    public Integer getColor(String subreddit) {
        // Null and empty names get the same default as unknown ones.
        if (StringUtils.isEmpty(subreddit)) {
            return -11624729;
        }

        subreddit = subreddit.toLowerCase(Locale.ENGLISH);
        if (colors.containsKey(subreddit)) {
            return colors.get(subreddit);
        }

        return -11624729;
    }
}
