/*
 * Answers window-layout questions for the tablet/foldable mode. When the tabletModeFoldable
 * setting is off, every check other than isTabletMode returns false; otherwise the answer comes
 * from the current window size class.
 */
package app.ui;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.LayoutUtils;

public final class LayoutModes {
    public static boolean isTabletMode() {
        return SettingsSingleton.getInstance().tabletModeFoldable;
    }

    public static boolean isCompactLayout() {
        return isTabletMode() &&
                LayoutUtils.getWindowSizeClass() == LayoutUtils.SizeClass.COMPACT;
    }

    public static boolean isMediumOrLarger() {
        return isTabletMode() && (
                LayoutUtils.getWindowSizeClass() == LayoutUtils.SizeClass.MEDIUM ||
                LayoutUtils.getWindowSizeClass() == LayoutUtils.SizeClass.EXPANDED
        );
    }
}
