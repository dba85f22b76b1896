/*
 * Shows the recently viewed list in a plain activity without a drawer. setBaseLayout creates the
 * delegate and content view. onCreate adds SidebarRecentFragment only on first creation, because
 * after recreation the fragment manager restores the existing one. Lifecycle callbacks are
 * forwarded to the delegate.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.SidebarRecentFragment;

import app.helpers.FragmentUtils;
import df.ThemeUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

public class RecentActivity extends BaseActivity {
    protected ActivityDelegate drawerDelegate;

    public static Intent createIntent(Context context) {
        return new Intent(context, RecentActivity.class);
    }

    @Override
    protected void setBaseLayout() {
        // This method must run before onPostCreate, onResume and onDestroy, which all use the
        // delegate.
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set on every creation, including after recreation.
        getToolbar().setTitle("Recently viewed");

        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(this, SidebarRecentFragment.newInstance(null, false), R.id.content_wrapper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        drawerDelegate.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerDelegate.onPostCreate(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerDelegate.onResume(this);
    }

    @Override
    protected void applyTheme() {
        // Day theme leaves the theme unchanged.
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
