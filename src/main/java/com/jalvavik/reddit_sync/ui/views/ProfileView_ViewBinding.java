/*
 * Finds the two required image views in source by id, casts them, and stores them in the
 * ProfileView fields. Butter Knife's required lookup throws if either id is missing.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class ProfileView_ViewBinding implements Unbinder {
    /**
     * Keeps the view these fields were bound into.
     */
    private ProfileView target;

    public ProfileView_ViewBinding(ProfileView target, View source) {
        this.target = target;

        target.mDefaultIcon = Utils.findRequiredViewAsType(source, R.id.view_profile_icon, "field 'mDefaultIcon'", ImageView.class);
        target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.view_profile_image, "field 'mProfileImage'", ImageView.class);
    }
}
