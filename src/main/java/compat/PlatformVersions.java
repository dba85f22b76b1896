package compat;

import android.os.Build;

/**
 * What the running platform version offers.
 */
public final class PlatformVersions {
    private PlatformVersions() {
    }

    /** Notifications need the POST_NOTIFICATIONS runtime permission from Android 13 (API 33). */
    public static boolean supportsNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
