/*
 * Binds each of AbstractInputDialogBottomSheet's six view fields from an inflated view tree,
 * looking up every view by id and checking its type. A missing id or a view of another type fails
 * here with an exception. unbind drops only this object's reference to the sheet and leaves the
 * fields assigned.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;

public class AbstractInputDialogBottomSheet_ViewBinding implements Unbinder {
  private AbstractInputDialogBottomSheet sheet;

  public AbstractInputDialogBottomSheet_ViewBinding(AbstractInputDialogBottomSheet sheet,
      View source) {
    this.sheet = sheet;
    sheet.mSectionHeaderView = Utils.findRequiredViewAsType(source, R.id.abstract_input_dialog_bottom_sheet_header, "field 'mSectionHeaderView'", SheetHeaderView.class);
    sheet.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.abstract_input_dialog_bottom_sheet_input_outlined, "field 'mTextInputLayout'", CustomTextInputLayout.class);
    sheet.mTextInputEditText = Utils.findRequiredViewAsType(source, R.id.abstract_input_dialog_bottom_sheet_input, "field 'mTextInputEditText'", CustomTextInputEditText.class);
    // The second input's layout and field are looked up even for a single-input sheet, so the
    // layout must still contain them; onViewCreated only hides them.
    sheet.mTextInputLayoutSecond = Utils.findRequiredViewAsType(source, R.id.abstract_input_dialog_bottom_sheet_input_outlined_second, "field 'mTextInputLayoutSecond'", CustomTextInputLayout.class);
    sheet.mTextInputEditTextSecond = Utils.findRequiredViewAsType(source, R.id.abstract_input_dialog_bottom_sheet_input_second, "field 'mTextInputEditTextSecond'", CustomTextInputEditText.class);
    sheet.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
  }

  @Override
  public void unbind() {
    // The sheet's view fields are left as they are; only this reference is cleared.
    this.sheet = null;
  }
}
