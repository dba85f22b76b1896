/*
 * A Volley error listener tied to one TrophiesSheet. On failure it hands that sheet and the error
 * to TrophiesSheet.handleLoadError, which reaches the sheet's private handler.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TrophiesErrorListener implements Response.ErrorListener {
    public final TrophiesSheet trophiesSheet;

    public TrophiesErrorListener(TrophiesSheet trophiesSheet) {
        super();
        this.trophiesSheet = trophiesSheet;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TrophiesSheet.handleLoadError(trophiesSheet, error);
    }
}
