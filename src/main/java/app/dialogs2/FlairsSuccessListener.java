/*
 * Passes a Volley success response to PostFlairsSheet.handleFlairsSuccess. It casts the raw Object
 * to PostFlair[], so any other response type throws ClassCastException.
 */
package app.dialogs2;

import com.android.volley.Response;

import app.models.PostFlair;

public final class FlairsSuccessListener implements Response.Listener {
    public final PostFlairsSheet sheet;

    public FlairsSuccessListener(PostFlairsSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        PostFlairsSheet.handleFlairsSuccess(this.sheet, (PostFlair[]) obj);
    }
}
