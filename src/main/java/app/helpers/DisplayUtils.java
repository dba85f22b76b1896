package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.jalvavik.reddit_sync.RedditApplication;

/**
 * Converts density-independent units to pixels with the application's display metrics, and reads
 * the system bar and display sizes. Example: 16 dp at density 2.625 is 42 px.
 */
public final class DisplayUtils {

    private static float density() {
        return RedditApplication.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * density());
    }

    /**
     * dp to whole pixels with the given context's metrics.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dpSize(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * dp to pixels without rounding.
     */
    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPixels(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToPixelsFloat(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToFloat(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dp(float dp) {
        return dpToPxFloat(dp);
    }

    public static float toPixels(float dp) {
        return dpToPxFloat(dp);
    }

    /**
     * sp to pixels, following the user's font scale.
     */
    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, RedditApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * The platform's status bar height, 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    // Get display height
    public static int getDisplayHeight() {
        // Returns the default display size in pixels, taken from the application context so no
        // activity is needed. LayoutUtils divides this by density to get dp.
        WindowManager wm = (WindowManager) RedditApplication.getContext().getSystemService(Activity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    // Get display width
    public static int getDisplayWidth() {
        WindowManager wm = (WindowManager) RedditApplication.getContext().getSystemService(Activity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
}
