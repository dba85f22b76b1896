/*
 * Plain activity that shows the manage screen fragment. setBaseLayout creates the delegate and
 * inflates the basic layout. On first creation onCreate puts a new NewManageFragment into the
 * content container. Destroy, post-create and resume are forwarded to the delegate after the base
 * class handles them.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.sections.manage.ui.NewManageFragment;

import app.helpers.FragmentUtils;
import df.ThemeUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

public class ManageActivity extends BaseActivity {

    protected ActivityDelegate delegate;

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) setTheme(R.style.RedditSync_Activity_Swipeable_Night);
    }

    @Override
    protected void setBaseLayout() {
        delegate = new DefaultActivityDelegate(this);
        delegate.setContentView(this, R.layout.activity_basic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate fragments if we're creating for the first time
        if (savedInstanceState == null) {
            // Skipped after recreation, so the restored fragment is not replaced with a fresh one.
            Fragment fragment = NewManageFragment.newInstance();
            // The container id is taken from another package's R class; the replace needs a view
            // with that id in activity_basic.
            FragmentUtils.replaceFragment(this, fragment, com.mopub.mobileads.base.R.id.content);
        }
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
}
