/*
 * Runs a search and shows its results as a posts list through BaseDrawerActivity's loadSubreddit,
 * using the key "search###restrict###term". The term and restriction arrive as intent extras.
 * search() writes a new term back into the intent, so a recreated activity reads the latest one.
 * The first creation sets the default sort and access and loads once if online. A "subs"
 * restriction removes the sort items from the menu.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import df.ThemeUtils;

import app.helpers.ColorUtils;

import fa.BackHandler;
import fa.Refreshable;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

import app.helpers.ConnectivityHelper;

public class SearchActivity extends BaseDrawerActivity implements Refreshable, BackHandler {
    /**
     * onCreate strips every apostrophe from this value. search() stores its argument unchanged.
     */
    protected String term;
    /**
     * A null restriction becomes an empty key segment. The value "subs" hides sort.
     */
    protected String restrict;

    protected ActivityDelegate drawerDelegate;

    public static void start(Context context, String restrict, String s) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("term", s);
        intent.putExtra("restrict", restrict);
        context.startActivity(intent);
    }

    /**
     * On Lollipop and later, each search opens as a separate document task.
     */
    public static void startNewTask(Context context, String restrict, String s) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("term", s);
        intent.putExtra("restrict", restrict);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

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
    public void setRefreshing(boolean isRefreshing) {
        drawerDelegate.setRefreshing(isRefreshing);
    }

    /**
     * Stores the new term in the intent so it survives recreation. Restrict is re-read from the
     * intent, so it never changes here.
     */
    public void search(String term) {
        // Store the new search term in the intent
        getIntent().putExtra("term", term);

        this.term = term;
        restrict = getIntent().getStringExtra("restrict");

        // A null restriction with term "cats" gives "search######cats", where the empty middle
        // segment keeps the field count fixed.
        loadSubreddit("search###" + (restrict != null ? restrict : "") + "###" + this.term);
    }

    @Override
    protected void setBaseLayout() {
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base_drawer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, so after recreation the term is re-read from the intent,
        // including any term stored by search().
        term = getIntent().getStringExtra("term").replaceAll("\\'", "");
        restrict = getIntent().getStringExtra("restrict");

        if (savedInstanceState == null) {
            getToolbar().setTitle("Search");

            // Default sort & access for search
            currentSort = "Relevance";
            currentAccess = "t=All";

            // When offline nothing loads and the screen stays empty until search() is called.
            if (!ConnectivityHelper.isOffline()) {
                loadSubreddit("search###" + (restrict != null ? restrict : "") + "###" + term);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isDualPane()) {
            getMenuInflater().inflate(R.menu.search_dual, menu);
        } else {
            getMenuInflater().inflate(R.menu.search, menu);
        }

        // Both the single-pane and dual-pane sort items are removed for this restriction; removing
        // one that was not inflated is a no-op.
        if ("subs".equals(restrict)) {
            menu.removeItem(R.id.menu_sort_dual_pane);
            menu.removeItem(R.id.menu_sort);
        }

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
        // This is the same value SeenActivity and WatchingActivity return.
        return 2;
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
