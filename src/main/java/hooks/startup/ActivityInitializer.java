package hooks.startup;

import android.app.Activity;

/**
 * Hook point the main screen calls right after StartupHook, before super.onCreate. Nothing in this
 * build needs setting up there.
 */
public final class ActivityInitializer {

    private ActivityInitializer() {
    }

    public static void init(Activity activity) {
    }
}
