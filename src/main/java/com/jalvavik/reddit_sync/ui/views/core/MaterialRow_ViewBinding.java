/*
 * Binds the seven @BindView fields of a MaterialRow to views found by id in a given source view,
 * and clears them again on unbind. A missing view or a view of the wrong type makes the
 * constructor fail through findRequiredViewAsType. The description field is not handled here.
 */
package com.jalvavik.reddit_sync.ui.views.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;

import butterknife.internal.Utils;

public class MaterialRow_ViewBinding implements Unbinder {
  private MaterialRow target;

  /**
   * Each lookup names the field in its error message, so an inflation mismatch reports which field
   * failed.
   */
  public MaterialRow_ViewBinding(MaterialRow target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_material_row_title, "field 'mTitle'", TextView.class);
    target.mSecondary = Utils.findRequiredViewAsType(source, R.id.view_material_row_secondary, "field 'mSecondary'", TextView.class);
    target.mItemsWrapper = Utils.findRequiredViewAsType(source, R.id.view_material_row_items_wrapper, "field 'mItemsWrapper'", ViewGroup.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_material_row_icon, "field 'mIcon'", CustomAppCompatButton.class);
    target.mSubView = Utils.findRequiredViewAsType(source, R.id.view_material_row_sub_view, "field 'mSubView'", SubView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.view_material_row_image, "field 'mImage'", AppCompatImageView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreButton'", MoreButton.class);
  }

  public void unbind() {
    MaterialRow target = this.target;
    // unbind works once per binding. A second call throws, because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound fields are nulled. The row itself and its views stay as they are.
    target.mTitle = null;
    target.mSecondary = null;
    target.mItemsWrapper = null;
    target.mIcon = null;
    target.mSubView = null;
    target.mImage = null;
    target.mMoreButton = null;
  }
}
