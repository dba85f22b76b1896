/*
 * Lists other discussions of a post's link. start URL-encodes the post's URL into the "url" extra.
 * On first creation, if online, onCreate loads "seen###" plus that encoded URL through
 * loadSubreddit. The menu only tints the items it receives, and back handling goes to the posts
 * fragment.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import df.ThemeUtils;

import app.helpers.ColorUtils;

import fa.BackHandler;

import models.Post;

import app.ui.ToastUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

import app.helpers.ConnectivityHelper;

import java.net.URLEncoder;

public class SeenActivity extends BaseDrawerActivity implements BackHandler {
    protected ActivityDelegate drawerDelegate;

    public static void start(Context context, Post post) {
        // A post with a null or empty URL only gets a toast, and no activity starts.
        if (!TextUtils.isEmpty(post.getUrl())) {
            Intent intent = new Intent(context, SeenActivity.class);
            intent.putExtra("url", URLEncoder.encode(post.getUrl()));
            context.startActivity(intent);
        } else {
            ToastUtils.showToastText(context, "This post has no URL!");
        }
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

        // Loading happens only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getToolbar().setTitle("Other discussions");

            // Get the post URL
            String url = getIntent().getStringExtra("url");

            if (!ConnectivityHelper.isOffline()) {
                loadSubreddit("seen###" + url);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; only the items already in the menu are tinted.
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
        // This is the same value SearchActivity and WatchingActivity return.
        return 2;
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
