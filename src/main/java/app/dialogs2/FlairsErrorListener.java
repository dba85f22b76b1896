/*
 * Adapts a Volley error callback for PostFlairsSheet by holding the sheet and passing every error
 * to its static handleFlairsError, which toasts and closes it.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FlairsErrorListener implements Response.ErrorListener {
    public final PostFlairsSheet sheet;

    public FlairsErrorListener(PostFlairsSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        PostFlairsSheet.handleFlairsError(this.sheet, volleyError);
    }
}
