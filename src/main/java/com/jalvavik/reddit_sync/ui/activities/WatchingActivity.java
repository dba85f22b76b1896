/*
 * Shows the watched-posts list as a posts screen. On first creation, onCreate titles the toolbar,
 * clears the sort and access, and loads "list__watching" through loadSubreddit when online. The
 * menu is only tinted, and back handling goes to the posts fragment.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import df.ThemeUtils;

import app.helpers.ColorUtils;

import fa.BackHandler;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

import app.helpers.ConnectivityHelper;

public class WatchingActivity extends BaseDrawerActivity implements BackHandler {
    protected ActivityDelegate drawerDelegate;

    public static void start(Context context) {
        Intent intent = new Intent(context, WatchingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getDrawerMode() {
        return 0;
    }

    @Override
    public boolean setupDrawer() {
        // Back goes to the posts fragment if one is showing; otherwise false is returned.
        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            return ((BasePostsFragment) fragment).handleBackPressed();
        }

        return false;
    }

    @Override
    protected void setBaseLayout() {
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base_drawer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the restored fragment is kept and the title is not set again here.
        if (savedInstanceState == null) {
            getToolbar().setTitle("Watching");

            // Clear the sort & access
            currentSort = null;
            // Both are null here, unlike the defaults SearchActivity sets for search.
            currentAccess = null;

            // When offline nothing loads and the screen has no list.
            if (!ConnectivityHelper.isOffline()) {
                loadSubreddit("list__watching");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated; only the items already in the menu are tinted.
        ColorUtils.tintMenu(menu, getToolbar());
        return true;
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
    protected int getHelperType() {
        // This is the same value SearchActivity and SeenActivity return.
        return 2;
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
