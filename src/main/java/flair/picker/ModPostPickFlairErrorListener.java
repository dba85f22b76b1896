/*
 * Volley error callback for the moderator post-flair picker. It keeps the dialog it was created
 * for and hands each load failure to that dialog's static handleLoadError.
 */
package flair.picker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

public final class ModPostPickFlairErrorListener implements Response.ErrorListener {
    public final ModPostPickFlairRadioSelectionDialogBottomSheet dialog;

    public ModPostPickFlairErrorListener(ModPostPickFlairRadioSelectionDialogBottomSheet modPostPickFlairRadioSelectionDialogBottomSheet) {
        this.dialog = modPostPickFlairRadioSelectionDialogBottomSheet;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The dialog is passed in explicitly because handleLoadError is static.
        ModPostPickFlairRadioSelectionDialogBottomSheet.handleLoadError(this.dialog, volleyError);
    }
}
