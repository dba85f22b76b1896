/*
 * Volley error callback that passes each request failure to PaintManager.onAddVolleyFailure, used
 * through the single shared INSTANCE.
 */
package app.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    private ErrorLogListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        PaintManager.onAddVolleyFailure(volleyError);
    }
}
