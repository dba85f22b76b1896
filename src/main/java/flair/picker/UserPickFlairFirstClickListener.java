/*
 * Click listener that sends each click to the user-flair dialog's static handleSelectClick,
 * together with the dialog captured at construction.
 */
package flair.picker;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;

public final class UserPickFlairFirstClickListener implements View.OnClickListener {
    public final UserPickFlairRadioSelectionDialogBottomSheet dialog;

    public UserPickFlairFirstClickListener(UserPickFlairRadioSelectionDialogBottomSheet userPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = userPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // UserPickFlairSecondClickListener is the matching listener that goes to handleEditClick
        // instead.
        UserPickFlairRadioSelectionDialogBottomSheet.handleSelectClick(this.dialog, view);
    }
}
