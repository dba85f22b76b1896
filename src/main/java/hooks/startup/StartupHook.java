package hooks.startup;

import android.app.Activity;

/**
 * Hook point the main screen calls first in onCreate, before its theme and views. Nothing in this
 * build hooks the start (the licence check is not started from here).
 */
public final class StartupHook {

    private StartupHook() {
    }

    public static void up(Activity activity) {
    }
}
