/*
 * A stateless Volley error listener shared as one instance, which passes every error unchanged to
 * RemoveMultiSheet.handleRemoveError.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoggingErrorListener implements Response.ErrorListener {

    public static final LoggingErrorListener INSTANCE = new LoggingErrorListener();

    private LoggingErrorListener() {}

    @Override
    public final void onErrorResponse(VolleyError error) {
        RemoveMultiSheet.handleRemoveError(error);
    }
}
