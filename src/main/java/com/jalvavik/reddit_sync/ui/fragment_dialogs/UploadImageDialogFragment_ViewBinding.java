/*
 * Connects the upload dialog's layout to its fragment. The constructor finds each required view by
 * id, stores the camera button, preview, button wrapper and indicator in the fragment's fields,
 * and attaches debouncing click listeners that call onCameraButtonClicked and
 * onGalleryButtonClicked. The gallery button is held only here, for its listener. unbind clears
 * the fields and listeners and works once; a second call throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.upload.CameraButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UploadImageDialogFragment_ViewBinding implements Unbinder {
  private UploadImageDialogFragment target;

  private View cameraButtonView;

  private View galleryButtonView;

  public UploadImageDialogFragment_ViewBinding(final UploadImageDialogFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The description text names the field and method that need this view, for the error raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.dialog_upload_image_button_camera, "field 'mCameraButton' and method 'onCameraButtonClicked'");
    // castView checks that the found view is a CameraButton before it goes into the field.
    fragment.mCameraButton = Utils.castView(view, R.id.dialog_upload_image_button_camera, "field 'mCameraButton'", CameraButton.class);
    cameraButtonView = view;
    cameraButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onCameraButtonClicked();
      }
    });
    fragment.mPreview = Utils.findRequiredViewAsType(source, R.id.dialog_upload_image_preview, "field 'mPreview'", CustomImageView.class);
    fragment.mButtonWrapper = Utils.findRequiredViewAsType(source, R.id.dialog_upload_image_button_wrapper, "field 'mButtonWrapper'", LinearLayout.class);
    fragment.mImageIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_upload_image_indicator, "field 'mImageIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_upload_image_button_gallery, "method 'onGalleryButtonClicked'");
    galleryButtonView = view;
    galleryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onGalleryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UploadImageDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mCameraButton = null;
    target.mPreview = null;
    target.mButtonWrapper = null;
    target.mImageIndicator = null;

    // Removing the listeners drops the views' hold on the fragment that those listeners capture.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
