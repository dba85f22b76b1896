/*
 * Shows a wiki page in a plain activity. createIntent stores the page URL under "url". onCreate
 * hands that URL to WikiFragment on first creation only, since after recreation the fragment
 * manager restores the fragment. Lifecycle callbacks are forwarded to the delegate made in
 * setBaseLayout.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.WikiFragment;

import app.helpers.FragmentUtils;
import df.ThemeUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

public class WikiActivity extends BaseActivity {
    protected ActivityDelegate drawerDelegate;

    /**
     * Returns the intent without starting it; the caller decides how to launch it.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WikiActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void setBaseLayout() {
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The URL is passed to the fragment exactly as stored, with no checks.
            String uri = getIntent().getStringExtra("url");
            FragmentUtils.replaceFragment(this, WikiFragment.newInstance(uri), R.id.content_wrapper);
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
