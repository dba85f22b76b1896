/*
 * Connects a SyncChip to its icon and text child views found under a source view, and releases
 * those references again through the ButterKnife Unbinder contract.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SyncChip_ViewBinding implements Unbinder {
  private SyncChip target;

  public SyncChip_ViewBinding(SyncChip target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so both
    // children must exist in the inflated layout.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_sync_chip_icon, "field 'mImageView'", AppCompatImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_sync_chip_text, "field 'mTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SyncChip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
