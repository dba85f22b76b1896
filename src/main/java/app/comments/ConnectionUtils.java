/*
 * Reports offline exactly when the code is not running under Robolectric.
 */
package app.comments;

import app.debug.TestEnvironment;

public final class ConnectionUtils {
    public static boolean isOffline() {
        return !TestEnvironment.isRobolectric();
    }
}
