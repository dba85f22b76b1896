/*
 * Connects a UserPickFlairRadioSelectionDialogBottomSheet to the eight views of its
 * radio-selection layout. The constructor looks up each id under source and stores the view in the
 * matching field. unbind nulls all eight fields and forgets the target. The sheet's onViewCreated
 * relies on every field being set here before it configures the header, the buttons and the list.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

import butterknife.internal.Utils;

public class UserPickFlairRadioSelectionDialogBottomSheet_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UserPickFlairRadioSelectionDialogBottomSheet target;

  public UserPickFlairRadioSelectionDialogBottomSheet_ViewBinding(
      UserPickFlairRadioSelectionDialogBottomSheet target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source or the view has a different
    // class, so a layout without one of these views cannot be bound.
    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_header, "field 'mSectionHeader'", SheetHeaderView.class);
    target.mAsyncRootWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_root_wrapper, "field 'mAsyncRootWrapper'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_async_progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
    target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_async_wrapper, "field 'mAsyncWrapper'", ViewGroup.class);
    target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_main_wrapper, "field 'mMainWrapper'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonsWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_buttons, "field 'mButtonsWrapper'", ViewGroup.class);
    // This is the one lookup that uses an id outside the abstract_radio_selection prefix.
    target.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
  }

  @Override
  public void unbind() {
    UserPickFlairRadioSelectionDialogBottomSheet target = this.target;
    // The check runs before any field is changed, so a second call leaves the sheet's fields as
    // they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields after unbind means any later use of them by the sheet finds null
    // instead of a stale view.
    target.mSectionHeader = null;
    target.mAsyncRootWrapper = null;
    target.mProgressBar = null;
    target.mAsyncWrapper = null;
    target.mMainWrapper = null;
    target.mRecyclerView = null;
    target.mButtonsWrapper = null;
    target.mMonetActionButtons = null;
  }
}
