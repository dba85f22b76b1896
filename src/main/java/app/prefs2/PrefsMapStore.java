/*
 * Persists small string-keyed maps as one preference string per key, in the account preferences
 * named after this class. Each entry is written as key###value, and entries are joined with
 * commas. Loading splits on commas and then on ###, filling the caller's map in place. Callers own
 * the map: load replaces its contents, and save rewrites the stored string from it.
 */
package app.prefs2;

import app.helpers.PreferenceHelper;

import app.debug.Logger;
import app.debug.TextChecks;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public final class PrefsMapStore {

    private PrefsMapStore() {
    }

    // Helper function to load maps
    static void loadIntMap(String key, HashMap<String, Integer> viewOverrides) {
        // The map is cleared first, so a missing or empty stored value leaves it empty rather than
        // keeping stale entries.
        viewOverrides.clear();
        String combined = PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).getString(key, null);

        if (!TextChecks.isNullOrEmpty(combined)) {
            // StringUtils.split drops empty tokens, so "a###1,,b###2" yields two entries. Keys and
            // values must not contain ',' or '###' to round-trip.
            for (String string : StringUtils.split(combined, ",")) {
                // Example: "pics###2" gives key "pics" and value 2. An entry without ### throws
                // ArrayIndexOutOfBoundsException and a non-numeric value throws
                // NumberFormatException, leaving the map partly filled.
                viewOverrides.put(string.split("###")[0], Integer.parseInt(string.split("###")[1]));
            }
        }
    }

    // Helper function to load maps
    static void loadStringMap(String key, HashMap<String, String> viewOverrides) {
        viewOverrides.clear();
        String combined = PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).getString(key, null);

        if (!TextChecks.isNullOrEmpty(combined)) {
            for (String string : StringUtils.split(combined, ",")) {
                viewOverrides.put(string.split("###")[0], string.split("###")[1]);
            }
        }
    }

    // Helper function to save maps
    static void saveIntMap(String key, HashMap<String, Integer> viewOverrides) {
        // The key is removed first, so an empty map leaves no stored value, which load reads back
        // as an empty map.
        PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).edit().remove(key).apply();

        if (viewOverrides.size() > 0) {
            ArrayList<String> sub = new ArrayList<>();
            for (String string : viewOverrides.keySet()) {
                // Entry order follows HashMap iteration and is not stable; {pics=2, news=1} may be
                // saved as "news###1,pics###2".
                sub.add(string + "###" + viewOverrides.get(string));
            }

            String combined = StringUtils.join(sub, ",");
            Logger.logDebug("Combined: " + combined);
            PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).edit().putString(key, combined).apply();
        }
    }

    // Helper function to save maps
    static void saveStringMap(String key, HashMap<String, String> viewOverrides) {
        PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).edit().remove(key).apply();

        if (viewOverrides.size() > 0) {
            ArrayList<String> sub = new ArrayList<>();
            for (String string : viewOverrides.keySet()) {
                sub.add(string + "###" + viewOverrides.get(string));
            }

            String combined = StringUtils.join(sub, ",");
            PreferenceHelper.getAccountPreferences(PrefsMapStore.class.getSimpleName()).edit().putString(key, combined).apply();
        }
    }
}
