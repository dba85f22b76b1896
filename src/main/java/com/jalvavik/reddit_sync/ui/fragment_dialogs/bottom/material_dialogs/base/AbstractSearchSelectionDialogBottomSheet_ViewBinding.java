/*
 * Connects the sheet's three views to its fields. The constructor finds the search box, the item
 * list and the add button in the root view by id and stores them, and unbind clears them. Each
 * lookup throws if its view is absent or has another type, and a second unbind throws because
 * target is already null.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

public class AbstractSearchSelectionDialogBottomSheet_ViewBinding implements Unbinder {
  private AbstractSearchSelectionDialogBottomSheet target;

  public AbstractSearchSelectionDialogBottomSheet_ViewBinding(AbstractSearchSelectionDialogBottomSheet target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredViewAsType(source, R.id.monet_search_box, "field 'mSearchBox'", MonetSearchBoxView.class);
    target.mSearchBox = (MonetSearchBoxView) view;
    view = Utils.findRequiredViewAsType(source, R.id.abstract_search_selection_dialog_bottom_sheet_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView = (RecyclerView) view;
    view = Utils.findRequiredViewAsType(source, R.id.abstract_search_selection_dialog_bottom_sheet_add, "field 'mAddButton'", ImageView.class);
    target.mAddButton = (ImageView) view;
  }

  @Override
  public void unbind() {
    AbstractSearchSelectionDialogBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.mSearchBox = null;
    target.mRecyclerView = null;
    target.mAddButton = null;
  }
}
