/*
 * Shows the post listing for a single link domain. Two static entry points build the launch
 * intent: start takes the domain URL from a post, and openForUrl cuts the domain out of a
 * "/domain/..." URL. Both put the value under the "url" extra. On first creation onCreate
 * normalizes that value, shows it as the toolbar title and, when online, loads the listing under a
 * "domain###"-prefixed name. Lifecycle calls are forwarded to the delegate created in
 * setBaseLayout.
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

import links.DomainUtils;

import app.helpers.ConnectivityHelper;

public class DomainActivity extends BaseDrawerActivity implements BackHandler {

    protected ActivityDelegate delegate;

    protected int getNavigationMode() {
        return 2;
    }

    public static void start(Context context, Post post) {
        // A null or empty domain only shows a toast and starts nothing; otherwise the post's
        // domain URL is passed on.
        if (!TextUtils.isEmpty(post.getDomain())) {
            Intent intent = new Intent(context, DomainActivity.class);
            intent.putExtra("url", post.getDomainUrl());
            context.startActivity(intent);
        } else {
            ToastUtils.showToastText(context, "This post has no domain!");
        }
    }

    public static void openForUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, DomainActivity.class);
            String[] parts = url.split("/domain/");
            // With no "/domain/" segment, or nothing after it (split drops a trailing empty part,
            // so "x/domain/" gives one part), only a toast is shown.
            if (parts.length < 2) {
                ToastUtils.showToastText(context, "Empty domain!");
                return;
            }
            String split = parts[1];
            if (split.contains("/")) {
                split = split.split("/")[0];
            }
            // Handles a query directly after the domain, as in "example.com?x=1" giving
            // "example.com"; the regex needs the escaped "?".
            if (split.contains("?")) {
                split = split.split("\\?")[0];
            }
            intent.putExtra("url", split);
            context.startActivity(intent);
        } else {
            ToastUtils.showToastText(context, "Empty domain!");
        }
    }

    @Override
    protected int getDrawerMode() {
        return 0;
    }

    @Override
    public boolean setupDrawer() {
        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            return ((BasePostsFragment) fragment).handleBackPressed();
        } else {
            return false;
        }

    }

    @Override
    protected void setBaseLayout() {
        delegate = new DefaultActivityDelegate(this);
        delegate.setContentView(this, R.layout.activity_base_drawer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Only on fresh creation, so recreation neither reloads the listing nor resets the
            // title here.
            String subreddit = DomainUtils.normalize(getIntent().getStringExtra("url"));

            getToolbar().setToolbarTitle(subreddit);

            // While offline the title is set but nothing is loaded.
            if (!ConnectivityHelper.isOffline()) {
                loadSubreddit("domain###" + subreddit);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ColorUtils.tintMenu(menu, toolbar);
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
