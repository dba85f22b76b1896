package com.jalvavik.reddit_sync.ui.views.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;
import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;

/**
 * Pads its content so it is not hidden behind the bottom navigation bar when that bar is in use.
 */
public class PostsFragmentFrameLayout extends FrameLayout {

    public PostsFragmentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The context must resolve to the base activity, and the bar is looked up there by id;
        // layouts without it give null.
        BottomNavigationView bottomNavigationView = FragmentHelper.getBaseActivity(getContext()).findViewById(R.id.navigation);

        Logger.logDebugWithTag("BOTTOM", "Bottom nav:" + bottomNavigationView);

        // Padding is only ever added here, never cleared, so a later attach with the bar hidden
        // keeps the old padding.
        if(bottomNavigationView != null && SyncBottomNavigationView.isBottomNavEnabled() && !SettingsSingleton.getInstance().navigationBottomHide) {
            // 80dp clears the bar. At a density of 2.0 that is 160px.
            setPadding(0, 0, 0, DisplayUtils.dpToPx(80));
        }
    }
}
