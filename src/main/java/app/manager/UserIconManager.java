/*
 * Caches icon strings per lower-cased username in one map, loaded from preferences when
 * getInstance first builds the object and saved as "name###user_icon###icon" entries.
 * fetchUserIcons only submits an AuthorLookupRequest for a batch of names. setIcon, getUserNames
 * and getIcon all lock the instance, so map reads and writes from different threads do not
 * overlap.
 */
package app.manager;

import android.content.SharedPreferences;

import app.debug.TextChecks;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.request.AuthorLookupRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UserIconManager {

    private static final Object lock = new Object();

    private static UserIconManager instance;

    public static UserIconManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new UserIconManager();
            }
            return instance;
        }
    }

    public static void fetchUserIcons(ArrayList<String> usernames) {
        // A null or empty list sends no request.
        if (usernames != null && usernames.size() > 0) {
            AuthorLookupRequest request = new AuthorLookupRequest(usernames);
            RequestHelper.submitRequestDefaultContext(request);
        }
    }

    private HashMap<String, String> icons = new HashMap<>();

    private UserIconManager() {
        // Read in stored icons
        SharedPreferences preferences = PreferenceHelper.getPreferences("UserIconManager");
        Set<String> fullSet = new HashSet<>(preferences.getStringSet("user_icon", new HashSet<>()));
        for (String str : fullSet) {
            String username = str.split("###user_icon###")[0];
            // Limit -1 keeps a trailing empty icon, so index 1 exists even for
            // "name###user_icon###"; the check below then drops that entry.
            String icon = str.split("###user_icon###", -1)[1];
            if (!TextChecks.isNullOrEmpty(username) && !TextChecks.isNullOrEmpty(icon)) {
                icons.put(username, icon);
            }
        }
    }

    public synchronized void setIcon(String user, String icon) {
        // Store the icon
        user = user.toLowerCase(Locale.ENGLISH).trim();

        // The name was lower-cased and trimmed above, so one user has one entry whatever casing
        // callers use.
        icons.remove(user);
        icons.put(user, icon);

        // The whole set is rebuilt and stored on each call.
        Set<String> fullSet = new HashSet<>();
        for (String name : icons.keySet()) {
            String value = icons.get(name);
            fullSet.add(name + "###user_icon###" + value);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences("UserIconManager").edit();
        editor.putStringSet("user_icon", fullSet).apply();
    }

    public synchronized String[] getUserNames() {
        // Returns null, not an empty array, when no icons are cached, so callers must check for
        // it.
        if (icons.size() == 0) {
            return null;
        } else {

            // The array is a copy of the key set, so later setIcon calls do not change it.
            String[] users = new String[icons.size()];
            icons.keySet().toArray(users);
            return users;
        }
    }

    public String getIcon(String name) {
        synchronized (this) {
            if (TextChecks.isNullOrEmpty(name)) {
                return null;
            } else {

                name = name.toLowerCase(Locale.ENGLISH);
                String result = icons.get(name);
                // This check comes after the lookup, so "logged out" in any casing always gets the
                // fixed default avatar, whatever is stored under that name.
                if ("logged out".equalsIgnoreCase(name)) {
                    result = "https://www.redditstatic.com/avatars/avatar_default_12_FF8717.png";
                }
                return result;
            }
        }
    }
}
