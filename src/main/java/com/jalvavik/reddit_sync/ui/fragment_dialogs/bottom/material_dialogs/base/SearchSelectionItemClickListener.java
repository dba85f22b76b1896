/*
 * Forwards a row click to the search sheet's ItemAdapter.handleItemClick, passing the held
 * adapter, the position fixed when the listener was created, and the clicked view.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.view.View;

public final class SearchSelectionItemClickListener implements View.OnClickListener {
    /**
     * Fixed at creation; the listener keeps reporting this position even if the list changes
     * later.
     */
    public final int position;

    public final AbstractSearchSelectionDialogBottomSheet.ItemAdapter sheet;

    public SearchSelectionItemClickListener(AbstractSearchSelectionDialogBottomSheet.ItemAdapter sheet, int position) {
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AbstractSearchSelectionDialogBottomSheet.ItemAdapter.handleItemClick(sheet, position, view);
    }
}
