/*
 * Adapts a Volley error callback for CommentAwardsSheet by holding the sheet and handing every
 * error to its static handleAwardsError, which toasts and closes it.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AwardsErrorListener implements Response.ErrorListener {
    public final CommentAwardsSheet sheet;

    public AwardsErrorListener(CommentAwardsSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        CommentAwardsSheet.handleAwardsError(this.sheet, volleyError);
    }
}
