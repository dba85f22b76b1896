/*
 * Shows a subreddit's sidebar in a plain activity. start puts the name under subKey. onCreate
 * strips "/r/" from it, sets the title and subtitle, and adds SidebarFragment only on first
 * creation. Each onResume then asks the fragment to load its sidebar.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.SidebarFragment;

import app.helpers.FragmentUtils;
import df.ThemeUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

public class SidebarActivity extends BaseActivity {
    static String TAG = SidebarActivity.class.getSimpleName();
    /**
     * This extra key is shared by start and onCreate.
     */
    static String subKey = "sub";
    protected String subreddit;
    protected ActivityDelegate drawerDelegate;

    public static void start(Context context, String subreddit) {
        Intent intent = new Intent(context, SidebarActivity.class);
        intent.putExtra(subKey, subreddit);
        context.startActivity(intent);
    }

    @Override
    protected void setBaseLayout() {
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every "/r/" is removed, so "/r/android" becomes "android"; a bare name passes through
        // unchanged.
        subreddit = getIntent().getStringExtra(subKey).replace("/r/", "");

        getToolbar().setTitle(subreddit);
        getToolbar().setSubtitle("Sidebar");

        if (savedInstanceState == null) {
            // Only on first creation; after recreation the fragment manager restores the existing
            // SidebarFragment.
            FragmentUtils.replaceFragment(this, SidebarFragment.newInstance(subreddit), R.id.content_wrapper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        drawerDelegate.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerDelegate.onResume(this);

        // In a drawer the sidebar loads as the drawer closes; here, once the screen shows
        Fragment sidebar = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        // The instanceof check is false for null, so when no fragment is attached nothing loads.
        // Because this runs on every resume, returning to the screen loads the sidebar again.
        if (sidebar instanceof SidebarFragment) {
            ((SidebarFragment) sidebar).loadSidebar();
        }
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            // Day theme leaves the theme unchanged.
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
