/*
 * Binds one friend row holder: it finds the row and the indicator button in the inflated item view
 * and assigns them to the holder's fields. It then sends indicator taps to the holder's
 * onIndicatorClicked. Each lookup throws an exception that names the field if the id is missing or
 * the view has the wrong type.
 */
package com.jalvavik.reddit_sync.ui.fragments.sidebar;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecentsAboutFragment$MultiHolder_ViewBinding implements Unbinder {
  private RecentsAboutFragment.MultiHolder target;

  private View indicatorView;

  public RecentsAboutFragment$MultiHolder_ViewBinding(final RecentsAboutFragment.MultiHolder target,
      View source) {
    this.target = target;

    target.mRow = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_item_row, "field 'mRow'", MaterialRow.class);
    View view;
    view = Utils.findRequiredView(source, R.id.abstract_alert_dialog_bottom_sheet_item_indicator, "field 'mIndicator' and method 'onIndicatorClicked'");
    target.mIndicator = Utils.castView(view, R.id.abstract_alert_dialog_bottom_sheet_item_indicator, "field 'mIndicator'", AppCompatImageButton.class);
    indicatorView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one burst of taps calls
    // onIndicatorClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIndicatorClicked(clickedView);
      }
    });
  }
}
