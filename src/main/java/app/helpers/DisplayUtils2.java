package app.helpers;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import com.jalvavik.reddit_sync.RedditApplication;

public final class DisplayUtils2 {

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
