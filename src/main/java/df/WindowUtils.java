package df;

import android.content.Context;

import app.helpers.DisplayUtils;
import app.helpers.LayoutUtils;
import app.helpers.NightHelper;

/**
 * Window chrome sizes for laying out content under the status bar and toolbar.
 */
public final class WindowUtils {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    /**
     * The theme's actionBarSize in pixels, 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        return LayoutUtils.getActionBarSize(context);
    }

    public static int getActionBarSize(Context context) {
        return LayoutUtils.getActionBarSize(context);
    }

    /**
     * Space taken at the top by the status bar and the toolbar below it.
     */
    public static int getPaddingHeight(Context context) {
        return getStatusBarHeight(context) + getActionBarSize(context);
    }

    /**
     * Whether the window is drawn with the dark theme; the app's night mode decides it for every
     * post view mode.
     */
    public static boolean usesDarkTheme(Context context, int uiMode) {
        return NightHelper.isNightModeOn();
    }
}
