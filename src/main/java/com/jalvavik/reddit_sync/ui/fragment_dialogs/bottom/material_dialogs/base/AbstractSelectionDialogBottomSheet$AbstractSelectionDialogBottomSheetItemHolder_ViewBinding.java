/*
 * Wires one selection-list row holder to its layout. The constructor fills the holder's row and
 * indicator fields from the item view and sends indicator taps through a debouncing listener to
 * onIndicatorClicked. unbind clears those fields and the listener, and can run only once.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

public class AbstractSelectionDialogBottomSheet$AbstractSelectionDialogBottomSheetItemHolder_ViewBinding implements Unbinder {
  private AbstractSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target;

  private View indicatorView;

  public AbstractSelectionDialogBottomSheet$AbstractSelectionDialogBottomSheetItemHolder_ViewBinding(
      final AbstractSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target, View source) {
    this.target = target;

    // Fails at bind time with an exception naming the field if the row id is missing or the view
    // has the wrong class.
    target.mRow = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_item_row, "field 'mRow'", MaterialRow.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.abstract_alert_dialog_bottom_sheet_item_indicator, "field 'mIndicator' and method 'onIndicatorClicked'");
    target.mIndicator = Utils.castView(view, R.id.abstract_alert_dialog_bottom_sheet_item_indicator, "field 'mIndicator'", AppCompatImageButton.class);
    // Kept so that unbind can still detach the click listener after the holder's own field has
    // been nulled.
    indicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View view) {
        target.onIndicatorClicked(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AbstractSelectionDialogBottomSheet.AbstractSelectionDialogBottomSheetItemHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRow = null;
    target.mIndicator = null;

    indicatorView.setOnClickListener(null);
    indicatorView = null;
  }
}
