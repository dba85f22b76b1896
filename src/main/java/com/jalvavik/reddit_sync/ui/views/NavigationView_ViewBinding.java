/*
 * Fills NavigationView's previous, next and icon fields from source by id. Each lookup is required
 * and throws IllegalStateException naming the field if the id is missing or has the wrong type.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  public NavigationView_ViewBinding(NavigationView target, View source) {
    this.target = target;

    target.mPrevious = Utils.findRequiredViewAsType(source, R.id.nav_previous, "field 'mPrevious'", AppCompatImageView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.nav_next, "field 'mNext'", AppCompatImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mIcon'", AppCompatImageView.class);
  }
}
