/*
 * ButterKnife binding for SavedFragment. It looks up the progress wrapper, spinner, error row,
 * icon and text by id, assigns them to the fragment's fields, and clears all five in unbind.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class SavedFragment_ViewBinding implements Unbinder {
  private SavedFragment target;

  public SavedFragment_ViewBinding(SavedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class. showError
    // depends on progressBarWrapper, errorWrapper, errorIcon and errorText being set here.
    target.progressBarWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_saved_progress_wrapper, "field 'progressBarWrapper'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_saved_progress, "field 'progressBar'", ProgressBar.class);
    target.errorWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_saved_error_wrapper, "field 'errorWrapper'", LinearLayout.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.fragment_saved_error_icon, "field 'errorIcon'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.fragment_saved_error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeat call throws "Bindings already
    // cleared." instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarWrapper = null;
    target.progressBar = null;
    target.errorWrapper = null;
    target.errorIcon = null;
    target.errorText = null;
  }
}
