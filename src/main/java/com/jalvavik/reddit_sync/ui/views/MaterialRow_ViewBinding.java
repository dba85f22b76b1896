/*
 * Fills MaterialRow's six child fields by looking up each id under source. Every lookup is
 * required, so a missing id or a view of the wrong type throws IllegalStateException naming the
 * field. MaterialRow's constructor reads mTitle and mIcon, so this binding must complete before
 * then.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;

public class MaterialRow_ViewBinding implements Unbinder {
  private MaterialRow target;

  /**
   * The lookups run in order; the first failure leaves the remaining fields null.
   */
  public MaterialRow_ViewBinding(MaterialRow target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_material_row_title, "field 'mTitle'", TextView.class);
    target.mItemsWrapper = Utils.findRequiredViewAsType(source, R.id.view_material_row_items_wrapper, "field 'mItemsWrapper'", ViewGroup.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_material_row_icon, "field 'mIcon'", CustomAppCompatButton.class);
    target.mSubView = Utils.findRequiredViewAsType(source, R.id.view_material_row_sub_view, "field 'mSubView'", SubView.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.view_material_row_profile_view, "field 'mProfileView'", ProfileView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.view_material_row_image, "field 'mImage'", AppCompatImageView.class);
  }
}
