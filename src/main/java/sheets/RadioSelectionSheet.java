/*
 * Contract for a radio-choice sheet that provides a title and a subtitle, can be cancelled or
 * dismissed, and accepts a selection listener typed as the sheet's Item.
 */
package sheets;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

public interface RadioSelectionSheet {
    void cancel();

    void dismiss();

    String getSubtitle();

    String getTitle();

    void setSelectionListener(AbstractRadioSelectionDialogBottomSheet.Item item);
}
