/*
 * Opens a posts list in a full activity: start turns a link into a posts key and passes it as the
 * "url" extra, and onCreate reads it back and gives it to a BasePostsFragment placed in the
 * content wrapper. The fragment is added only on first creation, so a recreated activity keeps the
 * one the fragment manager restores.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.views.app_bars.PostsAppBarLayout;

import app.helpers.DisplayUtils;

import app.debug.TestEnvironment;

import links.ActivityLauncher;
import links.DomainUtils;

import org.apache.commons.lang3.StringUtils;

public class SwipeActivity extends BaseMaterialActivity {

    protected String url;

    @Override
    protected int getHelperType() {
        return 2;
    }

    public static void start(Context context, String url) {
        Intent i = new Intent(context, SwipeActivity.class);
        // A multireddit link becomes "multi_" followed by its name. Every other link is reduced to
        // its path by ActivityLauncher.
        String redditUrl = DomainUtils.isMultiReddit(url) ? "multi_" + ActivityLauncher.getMultiName(url) : ActivityLauncher.getPath(url);
        i.putExtra("url", redditUrl);

        // Under Robolectric the intent gets FLAG_ACTIVITY_NEW_TASK, which lets a non-activity
        // context start it.
        if (TestEnvironment.isRobolectric()) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the field is already set while the base
        // class's onCreate runs.
        url = getIntent().getStringExtra("url");
        // The result of this check is not acted upon
        StringUtils.isEmpty(url);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_wrapper, BasePostsFragment.newInstance(url), "posts").commit();
        }

        // The cast needs the appbar view in the layout to be a PostsAppBarLayout, or it throws
        // ClassCastException.
        PostsAppBarLayout toolbar = (PostsAppBarLayout) findViewById(R.id.appbar);
        toolbar.onUpdate(DisplayUtils.dpToPixels(4), 0);
    }

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.activity_swipe);
    }

    @Override
    protected boolean isTransparentNav() {
        return true;
    }

}
