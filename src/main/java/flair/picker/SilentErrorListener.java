/*
 * Stateless Volley error listener shared through its one INSTANCE; each error goes to
 * EditUserFlairDialog.onFlairLoadError, which discards it.
 */
package flair.picker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    public static final SilentErrorListener INSTANCE = new SilentErrorListener();

    private SilentErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        EditUserFlairDialog.onFlairLoadError(volleyError);
    }
}
