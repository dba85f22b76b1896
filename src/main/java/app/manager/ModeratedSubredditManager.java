/*
 * Holds the subreddits the account moderates in a StringSortList that is always sorted, loaded
 * once from the "ModeratedSubredditManager" account preferences under "user_moderated". replaceAll
 * is the only writer: it swaps in a new list, re-sorts it, posts a FavouritesChangedEvent and
 * writes the set back. The queries read the in-memory list.
 */
package app.manager;

import android.content.SharedPreferences;

import bus.BusProvider;
import app.events.FavouritesChangedEvent;
import app.helpers.PreferenceHelper;
import app.ui.StringSortList;

import java.util.HashSet;

public final class ModeratedSubredditManager {

    private static final Object lock = new Object();

    private static ModeratedSubredditManager instance;

    private StringSortList moderated;

    public static ModeratedSubredditManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ModeratedSubredditManager();
            }

            return instance;
        }
    }

    private static String getPrefsName() {
        return "ModeratedSubredditManager";
    }

    private ModeratedSubredditManager() {
        load();
    }

    /**
     * Clear, then add, then sort, so the stored list holds exactly the given names in default
     * order, whatever order they arrived in.
     */
    public void replaceAll(final StringSortList moderatedSubreddits) {
        moderated.clear();
        moderated.addAllFromList(moderatedSubreddits);
        moderated.sortWithMode(StringSortList.MODE_DEFAULT);

        // The event is posted before the preferences write is queued.
        BusProvider.getInstance().post(new FavouritesChangedEvent());

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_moderated", moderated.toSet()).apply();
    }

    public StringSortList getModerated() {
        return moderated;
    }

    public boolean hasModerated() {
        // The null check matters only before load has run; after construction the list is always
        // set.
        return getModerated() != null && getModerated().size() > 0;
    }

    public boolean isModerator(String subreddit) {
        // Uses contains on the list, so matching depends on how StringSortList compares strings.
        return getModerated().contains(subreddit);
    }

    public void load() {
        SharedPreferences prefs = PreferenceHelper.getAccountPreferences(getPrefsName());
        // Sorted right after loading, because a string set has no order of its own.
        moderated = new StringSortList(prefs.getStringSet("user_moderated", new HashSet<String>()));
        moderated.sortWithMode(StringSortList.MODE_DEFAULT);
    }
}
