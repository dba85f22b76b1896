/*
 * Moderation screen with a bottom bar of three tabs: modmail, modqueue and modlog. setBaseLayout
 * inflates the layout and creates the delegate. initViews enables custom action bar views and
 * clears the toolbar navigation. onPostCreate binds the bottom bar through ButterKnife, colours it
 * from the toolbar colour and routes item selection to showTab. On first creation the modmail tab
 * is shown; refresh and the remaining lifecycle calls go to the delegate.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import app.helpers.FragmentUtils;
import df.ThemeUtils;

import app.helpers.ColorUtils;

import fa.BackHandler;
import fa.Refreshable;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;


public class NewModActivity extends BaseDrawerActivity implements Refreshable, BackHandler {

    protected ActivityDelegate delegate;

    /**
     * Filled by ButterKnife.bind in onPostCreate and null before that call.
     */
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    @Override
    protected int getDrawerMode() {
        return 1;
    }

    @Override
    public boolean setupDrawer() {
        // Only a posts fragment in the container is asked, and its handleBackPressed result is
        // returned; any other fragment, or none, gives false.
        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            return ((BasePostsFragment) fragment).handleBackPressed();
        } else {
            return false;
        }

    }

    @Override
    public void setRefreshing(boolean state) {
        delegate.setRefreshing(state);
    }

    /**
     * Position 0 replaces the container with a MessagingFragment created with 7 and titles it
     * Modmail. Positions 1 and 2 attach the fragment already in content_wrapper and change only
     * the title. Any other position does nothing.
     */
    protected void showTab(int position) {
        if (position == 0) {
            FragmentUtils.replaceFragment(this, MessagingFragment.newInstance(7), R.id.content_wrapper);
            getToolbar().setToolbarTitle("Modmail");
        } else if (position == 1) {
            // Relies on a fragment already being in content_wrapper, which showTab(0) provides on
            // first creation.
            getSupportFragmentManager().beginTransaction().attach(getSupportFragmentManager().findFragmentById(R.id.content_wrapper)).commit();
            getToolbar().setToolbarTitle("Modqueue");
        } else if (position == 2) {
            getSupportFragmentManager().beginTransaction().attach(getSupportFragmentManager().findFragmentById(R.id.content_wrapper)).commit();
            getToolbar().setToolbarTitle("Modlog");
        }
    }

    @Override
    protected void setBaseLayout() {
        delegate = new DefaultActivityDelegate(this);
        delegate.setContentView(this, R.layout.activity_new_mod);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbar.clearNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ColorUtils.tintMenu(menu, getToolbar());
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(this, savedInstanceState);

        // Bound here, after the delegate has set the content view in setBaseLayout, so
        // bottomNavigation is usable only from this point on.
        ButterKnife.bind(this);

        // A light toolbar gets black icons and labels and a dark one gets white; the bar then
        // takes the toolbar colour so the two match.
        if (!app.debug.ColorUtils.isDark(toolbar.getToolbarColor())) {
            bottomNavigation.setItemIconTintList(ColorStateList.valueOf(0xff000000));
            bottomNavigation.setItemTextColor(ColorStateList.valueOf(0xff000000));
        } else {
            bottomNavigation.setItemIconTintList(ColorStateList.valueOf(0xffffffff));
            bottomNavigation.setItemTextColor(ColorStateList.valueOf(0xffffffff));

        }

        bottomNavigation.setBackgroundColor(toolbar.getToolbarColor());

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                if (item.getItemId() == R.id.action_mail) {
                    showTab(0);
                } else if (item.getItemId() == R.id.action_queue) {
                    showTab(1);
                } else if (item.getItemId() == R.id.action_modlog) {
                    showTab(2);
                }

                // Returning true shows the item as selected, including items that match no tab.
                return true;
            }

        });

        // The tab is not reset on recreation, so the restored fragment stays.
        if (savedInstanceState == null) showTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume(this);
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) setTheme(R.style.RedditSync_Activity_Swipeable_Night);
    }
}
