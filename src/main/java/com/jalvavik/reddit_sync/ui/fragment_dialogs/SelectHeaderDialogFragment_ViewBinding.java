/*
 * Connects the header dialog's layout to its fragment. It looks up the wrapper and preview views
 * by id and assigns them into the target's fields. It also routes clicks on the edit and gallery
 * buttons to onEditButtonClicked and onGalleryButtonClicked.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;

public class SelectHeaderDialogFragment_ViewBinding implements Unbinder {
  private SelectHeaderDialogFragment target;

  private View editButton;

  private View galleryButton;

  public SelectHeaderDialogFragment_ViewBinding(SelectHeaderDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type, so a mismatched layout fails at bind time.
    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.dialog_select_header_wrapper, "field 'mWrapper'", RelativeLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.dialog_select_image_preview, "field 'mPreview'", CustomImageView.class);
    editButton = Utils.findRequiredView(source, R.id.dialog_select_image_button_edit, "method 'onEditButtonClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not launch the
    // cropper or the picker twice.
    editButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEditButtonClicked();
      }
    });
    galleryButton = Utils.findRequiredView(source, R.id.dialog_select_image_button_gallery, "method 'onGalleryButtonClicked'");
    galleryButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGalleryButtonClicked();
      }
    });
  }
}
