/*
 * Sets the layout's bottom padding so content clears the system window inset and, when shown, the
 * bottom navigation bar. setupInsets registers an inset callback that stores the bottom inset in
 * insetBottom and calls updatePadding. updatePadding combines that inset with navigationHeight,
 * the visibility of the activity's navigation and fab wrappers, the BottomNavigationHost and the
 * settings. Until setBottomNavigation supplies a host, the padding stays zero.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseMaterialActivity;

import navigation.BottomNavigationHost;

public class AdjustableBoundsFragmentCoordinatorLayout extends CoordinatorLayout {

    /**
     * Pixel height of a dimension resource looked up by name, or 0 when that resource does not
     * exist.
     */
    int navigationHeight;
    int insetBottom;

    BottomNavigationHost bottomNavigation;

    public AdjustableBoundsFragmentCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupInsets();
    }

    private WindowInsetsCompat onInsetsChanged(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding original) {
        insetBottom = insets.getSystemWindowInsetBottom();
        updatePadding();

        return insets;
    }

    /**
     * With the navigation wrapper visible, padding is inset plus navigationHeight (48 + 56 = 104
     * for those values). With only the fab visible, it is the inset alone, when the host's
     * navigation is GONE or the bottom bar is on and not set to hide. In every other case it is 0,
     * and left, top and right padding are always 0.
     */
    private void updatePadding() {
        if (getContext() instanceof BaseMaterialActivity && bottomNavigation != null) {
            View navigation = ((BaseMaterialActivity) getContext()).findViewById(R.id.navigation_wrapper);
            View fab = ((BaseMaterialActivity) getContext()).findViewById(R.id.fab_wrapper);

            if (navigation != null && navigation.getVisibility() == View.VISIBLE) {
                if (bottomNavigation.getNavigationVisibility() == View.GONE) {
                    // The equality checks skip setPadding when the value would not change, which
                    // avoids extra layout passes.
                    if (getPaddingBottom() != insetBottom + navigationHeight) {
                        setPadding(0, 0, 0, insetBottom + navigationHeight);
                    }
                } else {
                    if (SettingsSingleton.getInstance().navigationBottom && !SettingsSingleton.getInstance().navigationBottomHide) {
                        if (getPaddingBottom() != insetBottom + navigationHeight) {
                            setPadding(0, 0, 0, insetBottom + navigationHeight);
                        }
                    } else {
                        setPadding(0, 0, 0, 0);
                    }
                }
            } else if(fab != null && fab.getVisibility() == View.VISIBLE){
                if (bottomNavigation.getNavigationVisibility() == View.GONE) {
                    if (getPaddingBottom() != insetBottom) {
                        setPadding(0, 0, 0, insetBottom);
                    }
                } else {
                    if (SettingsSingleton.getInstance().navigationBottom && !SettingsSingleton.getInstance().navigationBottomHide) {
                        if (getPaddingBottom() != insetBottom) {
                            setPadding(0, 0, 0, insetBottom);
                        }
                    } else {
                        setPadding(0, 0, 0, 0);
                    }
                }
            } else {
                setPadding(0, 0, 0, 0);
            }
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    void setupInsets() {
        // The height is found by name at runtime, so a missing resource gives 0 instead of
        // failing.
        int navigationId = getResources().getIdentifier("design_bottom_navigation_height", "dimen", RedditApplication.getInstance().getPackageName());
        navigationHeight = navigationId > 0 ? getResources().getDimensionPixelSize(navigationId) : 0;

        // The callback runs each time insets are dispatched to this view, keeping insetBottom
        // current.
        ViewUtils.doOnApplyWindowInsets(this, this::applyInsets);
    }

    public WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        return onInsetsChanged(v, insets, padding);
    }

    public void setBottomNavigation(BottomNavigationHost bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
        updatePadding();
    }
}
