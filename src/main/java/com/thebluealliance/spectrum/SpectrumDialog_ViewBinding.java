/*
 * Binds three button views from an inflated bottom-sheet layout into the given dialog's fields,
 * after the parent binding has run. Each lookup requires the view to exist with the stated class,
 * so a layout missing one of these IDs fails when the binding is constructed.
 */
package com.thebluealliance.spectrum;

import android.view.View;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet_ViewBinding;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomNegativeMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;

public class SpectrumDialog_ViewBinding extends AbstractAlertDialogBottomSheet_ViewBinding {
  private SpectrumDialog dialog;

  public SpectrumDialog_ViewBinding(SpectrumDialog dialog, View source) {
    super(dialog, source);

    this.dialog = dialog;

    dialog.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_button_negative, "field 'mNegativeButton'", CustomNegativeMaterialButton.class);
    // The neutral button is bound with the negative-button class, so the layout must use that
    // class for this ID.
    dialog.mNeutralButton = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_button_neutral, "field 'mNeutralButton'", CustomNegativeMaterialButton.class);
    dialog.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.abstract_alert_dialog_bottom_sheet_button_positive, "field 'mPositiveButton'", CustomPositiveMaterialButton.class);
  }
}
