package ultra;

import app.helpers.PreferenceHelper;

/**
 * The last failure of each Ultra step, kept for the debug screens: 0 = instance token, 1 =
 * registration, 2 = token validation, 3 = no purchase token in the store.
 */
public final class UltraStatus {

    private UltraStatus() {
    }

    private static String key(int status) {
        return "ultra_status_" + status;
    }

    public static void setStatus(int status, boolean failed) {
        PreferenceHelper.getPreferences("UltraHelper").edit().putBoolean(key(status), failed).apply();
    }
}
