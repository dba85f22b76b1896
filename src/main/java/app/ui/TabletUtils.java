package app.ui;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.LayoutUtils;
import app.helpers.PreferenceHelper;

/**
 * Tablet layouts. Tablet mode is the account's "tablet_mode" setting, which defaults to the
 * R.bool.tablet resource (true from 600 dp smallest width); two panes are shown on a tablet in
 * landscape.
 */
public final class TabletUtils {

    public static boolean isTablet() {
        return PreferenceHelper.getAccountPreferences("TabletUtils")
                .getBoolean("tablet_mode", isLargeScreen());
    }

    /**
     * Whether the display is tablet sized, whatever the setting.
     */
    public static boolean isLargeScreen() {
        return RedditApplication.getContext().getResources().getBoolean(R.bool.tablet);
    }

    public static boolean isLandscape() {
        return !LayoutUtils.isPortrait();
    }

    /**
     * Posts and comments side by side.
     */
    public static boolean isTwoPane() {
        return isTablet() && isLandscape();
    }

    public static boolean isWideLayout() {
        return isTwoPane();
    }

    public static boolean isSplitLayout() {
        return isTwoPane();
    }

    /**
     * The settings screen keeps its list of groups beside the open group on tablets.
     */
    public static boolean useTwoPaneLayout() {
        return isTablet();
    }

    /**
     * Bottom sheets open at the side that was touched when there is width for it, in landscape.
     */
    public static boolean anchorsSheetsToTouch() {
        return isLandscape();
    }

    /**
     * A compact window in tablet (foldable) mode shows one column of posts whatever the settings.
     */
    public static boolean isSingleColumn() {
        return LayoutModes.isCompactLayout();
    }
}
