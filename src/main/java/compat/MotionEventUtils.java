package compat;

import android.view.MotionEvent;

/**
 * Motion event helpers.
 */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    /** The action without its pointer index. */
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
