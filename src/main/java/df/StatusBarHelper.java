package df;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.helpers.ColorUtils;

/**
 * The status bar under a coloured toolbar: a darker shade of the toolbar colour, with light or
 * dark icons to suit it.
 */
public final class StatusBarHelper {

    /**
     * The toolbar colour at 80% per channel, opaque.
     */
    public static int darken(int color) {
        return ColorUtils.darken(color, 0.8f);
    }

    public static int getStatusBarColor(int toolbarColor) {
        return darken(toolbarColor);
    }

    /**
     * Dark icons over a light bar and light icons over a dark one (API 23 and up).
     */
    public static void setColor(Activity activity, int toolbarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (app.debug.ColorUtils.isDark(darken(toolbarColor))) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void applyColors(Activity activity, int toolbarColor) {
        setColor(activity, toolbarColor);
    }
}
