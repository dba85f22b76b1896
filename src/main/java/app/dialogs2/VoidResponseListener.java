/*
 * A shared, raw-typed Volley success listener that casts each response to Void and passes it to
 * RemoveMultiSheet.handleRemoved.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class VoidResponseListener implements Response.Listener {

    public static final VoidResponseListener INSTANCE = new VoidResponseListener();

    private VoidResponseListener() {}

    @Override
    public final void onResponse(Object it) {
        RemoveMultiSheet.handleRemoved((Void) it);
    }
}
