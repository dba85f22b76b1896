/*
 * Passes a Volley success response to SubredditWatchSheet.handleWatchSuccess, casting the raw
 * Object to String, which then becomes the value stored for the watch.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class WatchSuccessListener implements Response.Listener {
    public final SubredditWatchSheet sheet;

    public WatchSuccessListener(SubredditWatchSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        SubredditWatchSheet.handleWatchSuccess(this.sheet, (String) obj);
    }
}
