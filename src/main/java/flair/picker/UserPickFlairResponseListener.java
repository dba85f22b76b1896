/*
 * Volley success callback for the user-flair picker. It casts the response to a Flair array and
 * passes it, with the stored dialog, to handleFlairsReceived.
 */
package flair.picker;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;

import model.Flair;

public final class UserPickFlairResponseListener implements Response.Listener {
    public final UserPickFlairRadioSelectionDialogBottomSheet dialog;

    public UserPickFlairResponseListener(UserPickFlairRadioSelectionDialogBottomSheet userPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = userPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onResponse(Object object) {
        // A response that is not a Flair[] throws ClassCastException at this cast.
        UserPickFlairRadioSelectionDialogBottomSheet.handleFlairsReceived(this.dialog, (Flair[]) object);
    }
}
