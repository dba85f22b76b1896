/*
 * Looks up the two view fields of AbstractImageActivity by id in a source view, failing if either
 * view is missing or of the wrong type; unbind later clears both.
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.AdWrapper;

import butterknife.internal.Utils;

public class AbstractImageActivity_ViewBinding implements Unbinder {
  private AbstractImageActivity target;

  public AbstractImageActivity_ViewBinding(AbstractImageActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_image_root, "field 'mRootView'", RelativeLayout.class);
    target.mAdWrapper = Utils.findRequiredViewAsType(source, R.id.ad_wrapper, "field 'mAdWrapper'", AdWrapper.class);
  }

  @Override
  public void unbind() {
    AbstractImageActivity target = this.target;
    // A repeated unbind finds the target already null and returns, so the fields are cleared only
    // once.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mRootView = null;
    target.mAdWrapper = null;
  }
}
