/*
 * Keeps the account's friend usernames in memory as a StringSortList. The list is loaded once from
 * the "FriendsManager" account preferences as the string set "user_friends", and the whole set is
 * written back after every add, replace or remove. No event is posted when it changes.
 */
package app.manager;

import android.content.SharedPreferences;

import app.helpers.PreferenceHelper;
import app.ui.StringSortList;

import java.util.HashSet;

public final class FriendsManager {

    private static FriendsManager instance;

    private static final Object lock = new Object();

    private StringSortList friends;

    /**
     * The lock makes sure that only one instance, and one load, is created.
     */
    public static FriendsManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FriendsManager();
            }

            return instance;
        }
    }

    private static String getPrefsName() {
        return "FriendsManager";
    }

    private FriendsManager() {
        load();
    }

    public void addFriend(final String friendName) {
        // Adding a name that is already present still rewrites the whole set.
        friends.addIfAbsent(friendName);
        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_friends", friends.toSet()).apply();
    }

    public void replaceAll(final StringSortList friends) {
        this.friends.clear();
        this.friends.addAllFromList(friends);

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_friends", this.friends.toSet()).apply();
    }

    public String[] getFriends() {
        // Returns an array built from the list rather than the list itself.
        return friends.toStringArray();
    }

    public boolean isFriend(final String friendName) {
        return friends.contains(friendName);
    }

    public void load() {
        SharedPreferences prefs = PreferenceHelper.getAccountPreferences(getPrefsName());
        // With no stored set, the empty HashSet default gives an empty list. Because the data is
        // stored as a set, the order is not kept across loads.
        friends = new StringSortList(prefs.getStringSet("user_friends", new HashSet<String>()));
    }

    public void removeFriend(final String friendName) {
        // Removal ignores case; the set is saved even when nothing matched.
        friends.removeIgnoreCase(friendName);
        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putStringSet("user_friends", friends.toSet()).apply();
    }

}
