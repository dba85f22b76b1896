/*
 * Connects one item row's views to its holder. The constructor finds the row and the indicator in
 * the inflated item view, stores them on the holder, and routes taps on the more view to
 * onMoreClicked. unbind undoes this and may run only once; a second call throws.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

public class AbstractSearchSelectionDialogBottomSheet$AbstractSelectionDialogBottomSheetItemHolder_ViewBinding implements Unbinder {
  private AbstractSearchSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target;

  private View moreButton;

  public AbstractSearchSelectionDialogBottomSheet$AbstractSelectionDialogBottomSheetItemHolder_ViewBinding(
      final AbstractSearchSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the member in that message.
    view = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_item_row, "field 'mRow'", MaterialRow.class);
    target.mRow = (MaterialRow) view;
    view = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_item_indicator, "field 'mIndicator'", AppCompatImageButton.class);
    target.mIndicator = (AppCompatImageButton) view;
    view = Utils.findRequiredView(source, R.id.more, "method 'onMoreClicked'");
    moreButton = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast double
    // tap reaches onMoreClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractSearchSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRow = null;
    target.mIndicator = null;

    // Removing the listener stops the more view from calling back into the holder after unbinding.
    moreButton.setOnClickListener(null);
    moreButton = null;
  }
}
