/*
 * Fills the two row views of a FlairHolder from its item view: the flair text view and the radio
 * button. unbind sets both fields back to null and clears the stored target, so a repeated unbind
 * call fails instead of silently doing nothing.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import butterknife.internal.Utils;

public class UserPickFlairRadioSelectionDialogBottomSheet$FlairHolder_ViewBinding implements Unbinder {
  private UserPickFlairRadioSelectionDialogBottomSheet.FlairHolder target;

  public UserPickFlairRadioSelectionDialogBottomSheet$FlairHolder_ViewBinding(
      UserPickFlairRadioSelectionDialogBottomSheet.FlairHolder target, View source) {
    this.target = target;

    target.mPostFlairTextView = Utils.findRequiredViewAsType(source, R.id.holder_post_flair, "field 'mPostFlairTextView'", PostFlairTextView.class);
    target.mPostFlairRadioButton = Utils.findRequiredViewAsType(source, R.id.holder_post_flair_radio, "field 'mPostFlairRadioButton'", CustomMaterialRadioButton.class);
  }

  @Override
  public void unbind() {
    UserPickFlairRadioSelectionDialogBottomSheet.FlairHolder target = this.target;
    // Because target is nulled right after this check, this throws on every unbind call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostFlairTextView = null;
    target.mPostFlairRadioButton = null;
  }
}
