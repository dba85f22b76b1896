/*
 * Keeps per-subreddit post sort overrides in a static map keyed by lower-cased name, persisted
 * through PrefsMapStore under "per_sub_sorts". init must run before lookups, or getSort falls back
 * to defaults for every subreddit. getSort prefers a stored override, parsed by PostsHelper, and
 * otherwise picks a default by the kind of listing. setSort and removeSort update the map, post a
 * FavouritesChangedEvent on the bus, then rewrite the whole stored map.
 */
package app.prefs2;

import android.util.Pair;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.PostsHelper;

import app.debug.TextChecks;

import java.util.HashMap;
import java.util.Locale;

import app.fonts.SubredditUtils;

import bus.BusProvider;
import app.events.FavouritesChangedEvent;

public final class SubredditSorts {
    /**
     * This map is shared state for every caller. Keys are lower-cased with Locale.ENGLISH, so
     * "AskReddit" and "askreddit" share one entry; values are raw sort strings later passed to
     * PostsHelper.parseSortKey.
     */
    static HashMap<String, String> sortOverrides = new HashMap<>();

    // Returns the default sort
    private static Pair<String, String> defaultSort(String subreddit) {
        // The checks run in order and the first match wins. The fixed defaults carry a null second
        // element, while the final case returns the global postSort setting.
        if ("friends".equalsIgnoreCase(subreddit)) {
            return new Pair<>("New", null);
        }

        if (SubredditUtils.isSearch(subreddit)) {
            return new Pair<>("Relevance", null);
        }

        if (SubredditUtils.isSubredditSearch(subreddit)) {
            return new Pair<>("Relevance", null);
        }

        if (SubredditUtils.isUser(subreddit)) {
            return new Pair<>("New", null);
        }

        return SettingsSingleton.x().postSort;
    }

    // Gets the sorting preference for a specific subreddit
    public static Pair<String, String> getSort(String subreddit) {
        // A null or empty name skips the override lookup and goes straight to the defaults.
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return defaultSort(subreddit);
        }

        if (hasSortOverride(subreddit)) {
            return PostsHelper.parseSortKey(getSortOverride(subreddit.toLowerCase(Locale.ENGLISH)));
        }

        return defaultSort(subreddit);
    }

    // Gets the stored sort override for a specific subreddit
    public static String getSortOverride(String subreddit) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return null;
        }

        if (hasSortOverride(subreddit)) {
            return sortOverrides.get(subreddit.toLowerCase(Locale.ENGLISH));
        }

        return null;
    }

    // Checks if we have sort preference for a specific subreddit
    public static boolean hasSortOverride(String subreddit) {
        // toLowerCase needs a non-null name; getSort and getSortOverride screen out null and empty
        // names before calling here.
        subreddit = subreddit.toLowerCase(Locale.ENGLISH);
        return sortOverrides.containsKey(subreddit);
    }

    public static void init() {
        loadSorts();
    }

    // Loads all the sorting settings
    static void loadSorts() {
        // loadStringMap clears the map first, so calling this again replaces in-memory overrides
        // with the stored ones.
        PrefsMapStore.loadStringMap("per_sub_sorts", sortOverrides);
    }

    // Removes a sort for a specific subreddit
    public static void removeSort(String subreddit) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        sortOverrides.remove(subreddit.toLowerCase(Locale.ENGLISH));
        BusProvider.getInstance().post(new FavouritesChangedEvent());
        saveSorts();
    }

    // Saves all the sort settings
    public static void saveSorts() {
        PrefsMapStore.saveStringMap("per_sub_sorts", sortOverrides);
    }

    // Sets a sort for a specific subreddit
    public static void setSort(String subreddit, String sort) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        // Example: setSort("AskReddit", "top") stores askreddit -> top, posts the event, then
        // saves the whole map.
        sortOverrides.put(subreddit.toLowerCase(Locale.ENGLISH), sort);
        BusProvider.getInstance().post(new FavouritesChangedEvent());
        saveSorts();
    }
}
