/*
 * Provides one shared, stateless success listener for MultiRemoveSubredditRequest that forwards
 * each response to RemoveMultiSheet.handleRemovedResult.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class RemoveResponseListener
implements Response.Listener {
    public static final RemoveResponseListener INSTANCE = new RemoveResponseListener();

    private RemoveResponseListener() {
    }

    @Override
    public final void onResponse(Object object) {
        // The raw Listener hands over an Object. Casting to Void succeeds only for null, and any
        // other value throws ClassCastException.
        RemoveMultiSheet.handleRemovedResult((Void)object);
    }
}
