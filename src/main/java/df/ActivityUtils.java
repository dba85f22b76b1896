package df;

import android.app.Activity;
import android.content.Context;

import app.helpers.ContextUtils;

/**
 * Whether a screen is going away, for callbacks that arrive late.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when there is no context, or the activity behind it is finishing or destroyed. A
     * context with no activity behind it (the application's) never finishes.
     */
    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = ContextUtils.getActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }
}
