/*
 * Fills the meme sheet's view fields with ButterKnife. The constructor finds five views by id in
 * the inflated layout and assigns them to the target's fields, and unbind sets all five fields
 * back to null.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

/**
 * Binds the meme sheet's header, picture, spinner, message and buttons; the sheet sets the
 * buttons' listeners itself.
 */
public class AbstractMemeBottomSheetFragment_ViewBinding implements Unbinder {
  private AbstractMemeBottomSheetFragment target;

  /**
   * Binds at once on construction. findRequiredViewAsType throws, naming the field, if an id is
   * missing from the layout or the view has the wrong type.
   */
  public AbstractMemeBottomSheetFragment_ViewBinding(AbstractMemeBottomSheetFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", SheetHeaderView.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'buttons'", MonetActionButtons.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", BaseTextView.class);
  }

  @Override
  public void unbind() {
    AbstractMemeBottomSheetFragment target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the target and its views are no longer held by the
    // binding.
    this.target = null;

    target.headerView = null;
    target.buttons = null;
    target.iv = null;
    target.progressBar = null;
    target.textView = null;
  }
}
