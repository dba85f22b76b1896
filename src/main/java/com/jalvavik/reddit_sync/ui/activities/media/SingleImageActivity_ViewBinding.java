/*
 * Binds the preview view for SingleImageActivity: after the superclass binding fills the inherited
 * fields, it looks up placeholder_image_preview in source and assigns it to mImageView, failing if
 * that view is missing or is not a CustomImageView.
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import butterknife.internal.Utils;

public class SingleImageActivity_ViewBinding extends AbstractImageActivity_ViewBinding {
  private SingleImageActivity target;

  public SingleImageActivity_ViewBinding(SingleImageActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.placeholder_image_preview, "field 'mImageView'", CustomImageView.class);
  }
}
