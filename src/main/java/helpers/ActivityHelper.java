package helpers;

import android.app.Activity;
import android.view.Window;

/**
 * Window set-up that has to happen before an activity's content is created.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Turns on the window's activity transitions, letting the enter transition start at once. */
    public static void prepare(Activity activity) {
        Window window = activity.getWindow();
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.setAllowEnterTransitionOverlap(true);
    }
}
