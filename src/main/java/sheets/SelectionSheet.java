/*
 * Minimal selection sheet contract: a title plus a selection listener typed as the sheet's Item.
 */
package sheets;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

public interface SelectionSheet {
    String getTitle();

    void setSelectionListener(AbstractSelectionDialogBottomSheet.Item item);
}
