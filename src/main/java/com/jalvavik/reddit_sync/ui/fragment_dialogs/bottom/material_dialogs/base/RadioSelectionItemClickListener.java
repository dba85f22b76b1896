/*
 * Forwards a row click to the radio sheet's ItemAdapter.handleItemClick, passing the held adapter,
 * the position fixed when the listener was created, and the clicked view.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

public final class RadioSelectionItemClickListener implements View.OnClickListener {
    /**
     * Fixed at creation; the listener keeps reporting this position even if the list changes
     * later.
     */
    public final int position;

    public final AbstractRadioSelectionDialogBottomSheet.ItemAdapter sheet;

    public RadioSelectionItemClickListener(AbstractRadioSelectionDialogBottomSheet.ItemAdapter sheet, int position) {
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AbstractRadioSelectionDialogBottomSheet.ItemAdapter.handleItemClick(sheet, position, view);
    }
}
