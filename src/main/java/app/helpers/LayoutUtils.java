/*
 * Layout helpers that read display metrics, theme attributes and resources. Window size classes
 * come from the display size converted to dp. Width is used in portrait and height in landscape.
 * Orientation comes from a resource flag, not from the current rotation. The peek height adds the
 * action bar and navigation bar sizes.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.pro.R;

public final class LayoutUtils {

    /**
     * Window size classes
     */
    public enum SizeClass {
        COMPACT,
        MEDIUM,
        EXPANDED
    }

    public static SizeClass getWindowSizeClass() {
        if (isPortrait()) {
            // Width is what we care about in portrait
            float width = DisplayUtils.getDisplayWidth() / RedditApplication.getContext().getResources().getDisplayMetrics().density;

            if (width < 600) {
                return SizeClass.COMPACT;
            } else if (width < 840) {
                return SizeClass.MEDIUM;
            } else {
                return SizeClass.EXPANDED;
            }
        } else {
            // Height is what we care about in landscape
            float height = DisplayUtils.getDisplayHeight() / RedditApplication.getContext().getResources().getDisplayMetrics().density;

            if (height < 480) {
                return SizeClass.COMPACT;
            } else if (height < 900) {
                return SizeClass.MEDIUM;
            } else {
                return SizeClass.EXPANDED;
            }
        }
    }

    public static int getActionBarSize(Context context) {
        TypedValue typedValue = new TypedValue();
        // Returns 0 when the theme does not define the attribute.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such dimension, so the height falls back
        // to 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isInMultiWindow(Context context) {
        // The version check comes first so isInMultiWindowMode is only called on API levels that
        // have it. Contexts that are not a BaseActivity always give false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                context instanceof BaseActivity && ((BaseActivity) context).isInMultiWindowMode();
    }

    // If the landscape resource flag is set
    public static boolean isLandscape(Context context) {
        return context.getResources().getBoolean(com.jalvavik.reddit_sync.pro.R.bool.landscape);
    }

    // If the landscape resource flag is not set
    public static boolean isPortrait() {
        return !RedditApplication.getContext().getResources().getBoolean(com.jalvavik.reddit_sync.pro.R.bool.landscape);
    }

    /**
     * The collapsed height of a bottom sheet over a full-screen image: one action bar, above the
     * navigation bar.
     */
    public static int getPeekHeight(Context context) {
        // Each part adds 0 when it can't be resolved, so the result may be just one of the two
        // sizes.
        return getActionBarSize(context) + getNavigationBarHeight(context);
    }
}
