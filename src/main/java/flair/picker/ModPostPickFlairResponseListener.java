/*
 * Volley success callback for the moderator post-flair dialog. It casts the response to a Flair
 * array and passes it, with the stored dialog, to handleFlairsLoaded.
 */
package flair.picker;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

import model.Flair;

public final class ModPostPickFlairResponseListener implements Response.Listener {
    public final ModPostPickFlairRadioSelectionDialogBottomSheet dialog;

    public ModPostPickFlairResponseListener(ModPostPickFlairRadioSelectionDialogBottomSheet modPostPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = modPostPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onResponse(Object object) {
        // A response that is not a Flair[] throws ClassCastException here, before the dialog sees
        // it.
        ModPostPickFlairRadioSelectionDialogBottomSheet.handleFlairsLoaded(this.dialog, (Flair[]) object);
    }
}
