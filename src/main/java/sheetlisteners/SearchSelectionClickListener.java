package sheetlisteners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSearchSelectionDialogBottomSheet;

/**
 * Sends clicks on a search sheet's add button to the sheet's bindHeader, where subclasses open
 * their add dialog.
 */
public final class SearchSelectionClickListener implements View.OnClickListener {
    public final AbstractSearchSelectionDialogBottomSheet sheet;

    public SearchSelectionClickListener(AbstractSearchSelectionDialogBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.bindHeader(view);
    }
}
