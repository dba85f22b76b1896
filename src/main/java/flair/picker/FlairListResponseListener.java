/*
 * Volley success callback: it casts the response to a raw ArrayList and passes it to
 * EditUserFlairDialog.onFlairsLoaded for the dialog it was built with.
 */
package flair.picker;

import com.android.volley.Response;

import java.util.ArrayList;

public final class FlairListResponseListener implements Response.Listener {
    public final EditUserFlairDialog dialog;

    public FlairListResponseListener(EditUserFlairDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object object) {
        EditUserFlairDialog.onFlairsLoaded(dialog, (ArrayList) object);
    }
}
