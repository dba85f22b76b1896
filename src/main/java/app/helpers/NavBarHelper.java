/*
 * Adds bottom padding equal to the navigation bar height to a RecyclerView when the system uses
 * gesture navigation, so the last items can scroll above the bar; MainActivity is excluded.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import ads.AdsChecker;

public class NavBarHelper {
    public static boolean hasGestureNavBar(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }

        // Multi-window mode and versions before Android 10 never count as gesture navigation here.
        if (LayoutUtils.isInMultiWindow(context)) {
            return false;
        }

        Resources r = RedditApplication.getInstance().getResources();
        // Looks up the platform's navigation mode integer by name; value 2 is gesture navigation.
        // If the resource isn't found, id is 0 and the result is false; ad-free installs also get
        // false.
        int id = r.getIdentifier("config_navBarInteractionMode", "integer", "android");
        if (id > 0) {
            return r.getInteger(id) == 2 && !AdsChecker.isAdFree(RedditApplication.getInstance());
        }

        return false;
    }

    public static void addNavBarPadding(Context context, RecyclerView recyclerView) {
        if (context == null) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        if (context instanceof MainActivity) {
            return;
        }

        if (!hasGestureNavBar(context)) {
            return;
        }

        int navBarHeight = LayoutUtils.getNavigationBarHeight(context);
        // Adds to the existing bottom padding, so calling this twice on the same view doubles the
        // inset.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom() + navBarHeight);
        // With clipping off, items draw into the padding while scrolling rather than being cut at
        // its edge.
        recyclerView.setClipToPadding(false);
    }
}
