/*
 * Connects the four view fields of PreferenceWrapperFragment to views in an inflated layout, and
 * clears them again later. The constructor looks up each id under source and assigns it with a
 * type check. unbind nulls the same fields and drops the target, so a second unbind throws.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.sections.preferences.toolbar.PreferencesSmallSubredditToolbarView;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

import butterknife.internal.Utils;

public class PreferenceWrapperFragment_ViewBinding implements Unbinder {
    private PreferenceWrapperFragment target;

    public PreferenceWrapperFragment_ViewBinding(PreferenceWrapperFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, so a layout
        // without one of these views fails at bind time.
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CustomCoordinatorLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", CustomAppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MaterialYouToolbar.class);
        target.mPreferencesSmallSubredditToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_small, "field 'mPreferencesSmallSubredditToolbarView'", PreferencesSmallSubredditToolbarView.class);
    }

    @Override
    public void unbind() {
        PreferenceWrapperFragment target = this.target;
        // Clearing target below makes a second call land here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoordinatorLayout = null;
        target.mAppBarLayout = null;
        target.mToolbar = null;
        target.mPreferencesSmallSubredditToolbarView = null;
    }
}
