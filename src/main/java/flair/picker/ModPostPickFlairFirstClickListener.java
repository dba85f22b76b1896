/*
 * Click listener that sends each click to the moderator post-flair dialog's static
 * handleSelectClick, together with the dialog captured at construction.
 */
package flair.picker;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

public final class ModPostPickFlairFirstClickListener implements View.OnClickListener {
    public final ModPostPickFlairRadioSelectionDialogBottomSheet dialog;

    public ModPostPickFlairFirstClickListener(ModPostPickFlairRadioSelectionDialogBottomSheet modPostPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = modPostPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // ModPostPickFlairSecondClickListener is the matching listener that goes to
        // handleEditClick instead.
        ModPostPickFlairRadioSelectionDialogBottomSheet.handleSelectClick(this.dialog, view);
    }
}
