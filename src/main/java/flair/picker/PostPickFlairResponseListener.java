/*
 * Volley success callback for the post-flair picker. It casts the response to a Flair array and
 * passes it, with the stored dialog, to handleFlairsLoaded.
 */
package flair.picker;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.PostPickFlairSelectionDialogBottomSheet;

import model.Flair;

public final class PostPickFlairResponseListener implements Response.Listener {
    public final PostPickFlairSelectionDialogBottomSheet dialog;

    public PostPickFlairResponseListener(PostPickFlairSelectionDialogBottomSheet postPickFlairSelectionDialogBottomSheet) {
        this.dialog = postPickFlairSelectionDialogBottomSheet;
    }

    @Override
    public final void onResponse(Object object) {
        // A response of any other type throws ClassCastException at this cast.
        PostPickFlairSelectionDialogBottomSheet.handleFlairsLoaded(this.dialog, (Flair[]) object);
    }
}
