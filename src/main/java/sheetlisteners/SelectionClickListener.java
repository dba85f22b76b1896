package sheetlisteners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

/**
 * Sends clicks on a selection sheet's header action to the sheet's onContentClicked.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final AbstractSelectionDialogBottomSheet sheet;

    public SelectionClickListener(AbstractSelectionDialogBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        AbstractSelectionDialogBottomSheet.forwardClick(sheet, view);
    }
}
