/*
 * Adapts a Volley error callback for PostAwardsSheet by holding the sheet and passing every error
 * to its static handleAwardsError, which toasts and closes it.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PostAwardsErrorListener implements Response.ErrorListener {
    public final PostAwardsSheet sheet;

    public PostAwardsErrorListener(PostAwardsSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        PostAwardsSheet.handleAwardsError(this.sheet, volleyError);
    }
}
