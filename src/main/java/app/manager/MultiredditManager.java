/*
 * Keeps the account's multireddit names in a StringSortList, loaded once from the
 * "MultiredditManager" account preferences under "user_multireddits" and sorted. Every change
 * posts a FavouritesChangedEvent and writes the whole set back. addMultireddit and
 * removeMultireddit keep the list sorted. replaceAll prefixes each name with "multi_" and does not
 * sort. removeMultireddit also drops the name from FavouriteSubredditManager.
 */
package app.manager;

import android.content.SharedPreferences;

import bus.BusProvider;
import app.events.FavouritesChangedEvent;
import app.helpers.PreferenceHelper;
import app.ui.StringSortList;

import java.util.HashSet;

public final class MultiredditManager {

    private static final Object lock = new Object();
    private static MultiredditManager instance;

    private StringSortList multireddits;

    public static MultiredditManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new MultiredditManager();
            }

            return instance;
        }
    }

    private static String getPrefsName() {
        return "MultiredditManager";
    }

    private MultiredditManager() {
        load();
    }

    /**
     * The argument is stored exactly as given, with no "multi_" prefix added here, then the list
     * is re-sorted.
     */
    public void addMultireddit(final String subreddits) {
        multireddits.addIfAbsent(subreddits);
        multireddits.sortWithMode(StringSortList.MODE_DEFAULT);

        BusProvider.getInstance().post(new FavouritesChangedEvent());

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_multireddits", multireddits.toSet()).apply();
    }

    /**
     * Names from the given list are stored with the prefix, so "tech" becomes "multi_tech". The
     * list is left in insertion order, not sorted.
     */
    public void replaceAll(final StringSortList multiredditSubreddits) {
        multireddits.clear();

        for (String multiredditName : multiredditSubreddits) {
            // Stored multireddit names carry the "multi_" prefix
            multireddits.addIfAbsent("multi_" + multiredditName);
        }

        BusProvider.getInstance().post(new FavouritesChangedEvent());

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_multireddits", multireddits.toSet()).apply();
    }

    public StringSortList getMultireddits() {
        return multireddits;
    }

    public void load() {
        SharedPreferences prefs = PreferenceHelper.getAccountPreferences(getPrefsName());
        multireddits = new StringSortList(prefs.getStringSet("user_multireddits", new HashSet<String>()));
        multireddits.sortWithMode(StringSortList.MODE_DEFAULT);
    }

    public void removeMultireddit(final String subreddits) {
        // Removal ignores case; sorting afterwards keeps the list ordered even though removal
        // alone would not change the order.
        multireddits.removeIgnoreCase(subreddits);
        multireddits.sortWithMode(StringSortList.MODE_DEFAULT);

        // If the name was a favourite, FavouriteSubredditManager posts its own change event and
        // saves, so one call can post two events.
        FavouriteSubredditManager.getInstance().remove(subreddits);

        BusProvider.getInstance().post(new FavouritesChangedEvent());

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_multireddits", multireddits.toSet()).apply();
    }
}
