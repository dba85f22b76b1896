/*
 * Binds the selection sheet's view fields to the views in its layout, and clears them again. The
 * constructor looks up each id in the source view and assigns the matching field, failing on a
 * missing view or a wrong type. unbind nulls every field the constructor set. It works only once,
 * since a second call finds target already null and throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

public class AbstractSelectionDialogBottomSheet_ViewBinding implements Unbinder {
  private AbstractSelectionDialogBottomSheet target;

  public AbstractSelectionDialogBottomSheet_ViewBinding(AbstractSelectionDialogBottomSheet target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has a different class.
    target.mAsyncRootWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_root_wrapper, "field 'mAsyncRootWrapper'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_async_progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
    target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);
    target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_main_wrapper, "field 'mMainWrapper'", LinearLayout.class);
    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_header, "field 'mSectionHeader'", SheetHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_items, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up without a type check because the field is a plain View.
    target.mBottomButtons = Utils.findRequiredView(source, R.id.abstract_selection_dialog_bottom_sheet_buttons, "field 'mBottomButtons'");
    target.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AbstractSelectionDialogBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above instead of repeating the
    // work.
    this.target = null;

    target.mAsyncRootWrapper = null;
    target.mProgressBar = null;
    target.mAsyncWrapper = null;
    target.mMainWrapper = null;
    target.mSectionHeader = null;
    target.mRecyclerView = null;
    target.mBottomButtons = null;
    target.mMonetActionButtons = null;
  }
}
