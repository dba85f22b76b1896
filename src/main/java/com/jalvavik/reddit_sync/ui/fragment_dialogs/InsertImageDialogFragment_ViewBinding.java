/*
 * ButterKnife view binding for InsertImageDialogFragment. The constructor looks up the title and
 * URL EditTexts in the inflated view and assigns them to the fragment's fields, and unbind clears
 * them again.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class InsertImageDialogFragment_ViewBinding implements Unbinder {
  private InsertImageDialogFragment target;

  public InsertImageDialogFragment_ViewBinding(InsertImageDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and it
    // names the quoted field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_insert_image_title, "field 'mTitle'", EditText.class);
    target.mUrl = Utils.findRequiredViewAsType(source, R.id.dialog_insert_image_url, "field 'mUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertImageDialogFragment target = this.target;
    // target is nulled on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUrl = null;
  }
}
