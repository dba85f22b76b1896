/*
 * Connects a PostPickFlairSelectionDialogBottomSheet to the views of a selection-sheet layout and
 * later disconnects it. The constructor fills six view fields on the target by looking up ids
 * under the given root view. unbind clears those same fields, and it can succeed only once per
 * instance. Both methods work on the abstract_selection ids, not the abstract_radio_selection
 * ones.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

import butterknife.internal.Utils;

public class PostPickFlairSelectionDialogBottomSheet_ViewBinding implements Unbinder {
  /**
   * Holds the bound sheet until unbind runs. A null value marks the bindings as already cleared.
   */
  private PostPickFlairSelectionDialogBottomSheet target;

  public PostPickFlairSelectionDialogBottomSheet_ViewBinding(
      PostPickFlairSelectionDialogBottomSheet target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source and to have the given class. The quoted
    // field name is used only to describe a failed lookup.
    target.mAsyncRootWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_root_wrapper, "field 'mAsyncRootWrapper'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_async_progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
    target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);
    target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_main_wrapper, "field 'mMainWrapper'", ViewGroup.class);
    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_header, "field 'mSectionHeader'", SheetHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.abstract_selection_dialog_bottom_sheet_items, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostPickFlairSelectionDialogBottomSheet target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAsyncRootWrapper = null;
    target.mProgressBar = null;
    target.mAsyncWrapper = null;
    target.mMainWrapper = null;
    target.mSectionHeader = null;
    target.mRecyclerView = null;
  }
}
