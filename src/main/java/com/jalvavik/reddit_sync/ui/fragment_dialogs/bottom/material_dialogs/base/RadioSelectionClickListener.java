/*
 * Forwards a click on any view to the held radio selection sheet's onConfirmClick, passing the
 * clicked view along.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

public final class RadioSelectionClickListener implements View.OnClickListener {
    public final AbstractRadioSelectionDialogBottomSheet sheet;

    public RadioSelectionClickListener(AbstractRadioSelectionDialogBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.onConfirmClick(view);
    }
}
