/*
 * Binds each of AbstractAlertDialogBottomSheet's eight view fields from an inflated view tree. The
 * constructor looks up every view by id and checks its type. A layout that lacks one of these ids,
 * or holds a view of another type there, fails in the constructor with an exception rather than
 * later as a null field. unbind drops only this object's reference to the sheet, so the fields
 * stay assigned.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

public class AbstractAlertDialogBottomSheet_ViewBinding implements Unbinder {
  private AbstractAlertDialogBottomSheet sheet;

  public AbstractAlertDialogBottomSheet_ViewBinding(AbstractAlertDialogBottomSheet sheet,
      View source) {
    this.sheet = sheet;
    // The quoted field name goes into the exception message if this lookup fails.
    sheet.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_async_wrapper, "field 'mAsyncWrapper'", ViewGroup.class);
    sheet.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_main_wrapper, "field 'mMainWrapper'", ViewGroup.class);
    sheet.mAsyncRootWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_root_wrapper, "field 'mAsyncRootWrapper'", RelativeLayout.class);
    sheet.mProgressBar = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_async_progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
    sheet.mSectionHeaderView = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_header, "field 'mSectionHeaderView'", SheetHeaderView.class);
    sheet.mContent = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_content, "field 'mContent'", LinearLayout.class);
    sheet.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_message, "field 'mMessageTextView'", TextView.class);
    sheet.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
  }

  @Override
  public void unbind() {
    // The sheet's view fields are left as they are; only this reference is cleared.
    this.sheet = null;
  }
}
