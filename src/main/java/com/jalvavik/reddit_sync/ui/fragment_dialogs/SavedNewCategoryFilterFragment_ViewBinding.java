/*
 * ButterKnife binding for SavedNewCategoryFilterFragment. It assigns the AutoCompleteTextView with
 * id fragment_new_category to categoryInput and clears it in unbind.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class SavedNewCategoryFilterFragment_ViewBinding implements Unbinder {
  private SavedNewCategoryFilterFragment target;

  public SavedNewCategoryFilterFragment_ViewBinding(SavedNewCategoryFilterFragment target,
      View source) {
    this.target = target;

    // Throws if that id is absent or the view is not an AutoCompleteTextView.
    target.categoryInput = Utils.findRequiredViewAsType(source, R.id.fragment_new_category, "field 'categoryInput'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedNewCategoryFilterFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryInput = null;
  }
}
