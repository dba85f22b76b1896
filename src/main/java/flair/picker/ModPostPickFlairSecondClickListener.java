/*
 * Click listener that sends each click to the moderator post-flair dialog's static
 * handleEditClick, together with the dialog captured at construction.
 */
package flair.picker;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

public final class ModPostPickFlairSecondClickListener implements View.OnClickListener {
    public final ModPostPickFlairRadioSelectionDialogBottomSheet dialog;

    public ModPostPickFlairSecondClickListener(ModPostPickFlairRadioSelectionDialogBottomSheet modPostPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = modPostPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // ModPostPickFlairFirstClickListener is the matching listener that goes to
        // handleSelectClick instead.
        ModPostPickFlairRadioSelectionDialogBottomSheet.handleEditClick(this.dialog, view);
    }
}
