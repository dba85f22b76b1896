/*
 * Butter Knife binding for SubView that assigns the default icon and the subreddit image from the
 * view_sub layout to the target's fields.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

public class SubView_ViewBinding implements Unbinder {
  private SubView target;

  public SubView_ViewBinding(SubView target, View source) {
    this.target = target;

    // Both views are required; a missing id throws during binding.
    target.mDefaultIcon = Utils.findRequiredViewAsType(source, R.id.view_sub_icon, "field 'mDefaultIcon'", ImageView.class);
    target.mSubImage = Utils.findRequiredViewAsType(source, R.id.view_sub_image, "field 'mSubImage'", ImageView.class);
  }
}
