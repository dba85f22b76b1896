/*
 * ButterKnife binding for NewModActivity: the constructor finds the bottom_navigation view inside
 * the given source view and assigns it to the activity's bottomNavigation field as a
 * BottomNavigationView. findRequiredViewAsType throws if that view is missing, naming the field in
 * its message.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavik.reddit_sync.pro.R;

public class NewModActivity_ViewBinding implements Unbinder {
    private NewModActivity target;

    public NewModActivity_ViewBinding(NewModActivity target, View source) {
        this.target = target;

        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    }

}
