/*
 * Fetches Firebase Remote Config and copies selected values into the "RemoteConfigHelper"
 * preferences. The rest of the app reads these from the getters, not from Remote Config directly.
 * fetchRemoteConfig starts the fetch, RemoteConfigFetchListener calls onConfigFetched when it
 * finishes, and applyConfig stores each value. Until the first successful fetch, the getters
 * return their built-in defaults.
 */
package app.helpers;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalvavik.reddit_sync.pro.R;

import app.debug.Logger;

public class RemoteConfigHelper {

    public static void onConfigFetched(final FirebaseRemoteConfig config, Task task) {
        applyConfig(config, task);
    }

    /**
     * Defaults to the string "[]" until a fetch has stored a value.
     */
    public static String getBackers() {
        return PreferenceHelper.getPreferences("RemoteConfigHelper").getString("backers", "[]");
    }

    public static boolean isUltraBackup() {
        return PreferenceHelper.getPreferences("RemoteConfigHelper").getBoolean("ultra_backup", false);
    }

    /**
     * Returns false whatever the stored flag holds, so the log line in applyConfig always reports
     * false.
     */
    public static boolean isC4266faEnabled() {
        PreferenceHelper.getPreferences("RemoteConfigHelper").getBoolean("c4266fa", false);
        return false;
    }

    public static boolean isUltraRestore() {
        return PreferenceHelper.getPreferences("RemoteConfigHelper").getBoolean("ultra_restore", false);
    }

    public static boolean isUltraTranslate() {
        return PreferenceHelper.getPreferences("RemoteConfigHelper").getBoolean("ultra_translate", false);
    }

    /** The purchase check stays in force: no remote value turns it off. */
    public static boolean isPurchaseCheckEnabled() {
        return true;
    }

    /** The purchase token check stays in force: no remote value turns it off. */
    public static boolean isPurchaseTokenCheckEnabled() {
        return true;
    }

    /** The licence check stays in force: no remote value turns it off. */
    public static boolean isLicenseCheckEnabled() {
        return true;
    }

    /** A stored purchase token is always required: no remote value waives it. */
    public static boolean requiresPurchaseToken() {
        return true;
    }

    public static String getUltraTesters() {
        return PreferenceHelper.getPreferences("RemoteConfigHelper").getString("ultra_testers", "[]");
    }

    /**
     * A failed task is ignored, so the values stored by the last successful fetch stay in place.
     * The Boolean result reports whether the fetch changed the active values.
     */
    private static void applyConfig(FirebaseRemoteConfig config, Task task) {
        if (task.isSuccessful()) {
            boolean updated = (Boolean) task.getResult();

            // Activates the fetched values before they are read below, so the getString and
            // getBoolean calls see them.
            config.activate();

            Logger.logDebugWithTag("RemoteConfigHelper", "Config params updated: " + updated);

            // Backers
            setBackers(config.getString("patreon_backers"));
            Logger.logDebugWithTag("RemoteConfigHelper", "Backers value updated: " + getBackers());

            // Ultra testers
            setUltraTesters(config.getString("ultra_testers"));
            Logger.logDebugWithTag("RemoteConfigHelper", "Ultra testers value updated: " + getUltraTesters());

            // Ultra restore
            setUltraRestore(config.getBoolean("ultra_restore"));
            Logger.logDebugWithTag("RemoteConfigHelper", "Restore value updated: " + isUltraRestore());

            // Translate
            setUltraTranslate(config.getBoolean("ultra_translate"));
            Logger.logDebugWithTag("RemoteConfigHelper", "Translate value updated: " + isUltraTranslate());

            // c4266fa
            setC4266faEnabled(config.getBoolean("c4266fa"));
            Logger.logDebugWithTag("RemoteConfigHelper", "c4266fa value updated: " + isC4266faEnabled());

            // Ultra backup
            setUltraBackup(config.getBoolean("ultra_backup"));
            Logger.logDebugWithTag("RemoteConfigHelper", "Backup value updated: " + isUltraBackup());
        }
    }

    /**
     * The setters use apply, which updates the in-memory preferences at once and writes to disk in
     * the background.
     */
    public static void setBackers(String value) {
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putString("backers", value).apply();
    }

    public static void setUltraBackup(boolean ultraBackup) {
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putBoolean("ultra_backup", ultraBackup).apply();
    }

    public static void setC4266faEnabled(boolean enabled) {
        // Stores false whatever value is passed.
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putBoolean("c4266fa", false && enabled).apply();
    }

    public static void setUltraRestore(boolean ultraRestore) {
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putBoolean("ultra_restore", ultraRestore).apply();
    }

    public static void setUltraTranslate(boolean translate) {
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putBoolean("ultra_translate", translate).apply();
    }

    public static void setUltraTesters(String testers) {
        PreferenceHelper.getPreferences("RemoteConfigHelper").edit().putString("ultra_testers", testers).apply();
    }

    public static void fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // The settings and defaults are set before the fetch starts. Keys missing from the remote
        // side take their values from the XML defaults resource.
        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().d(3600).build());
        config.setDefaultsAsync(R.xml.remote_config_defaults);

        // The fetch runs asynchronously. Storing happens later, on completion, through
        // RemoteConfigFetchListener.
        config.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(config));
    }
}
