package eg;

import android.content.Context;

import app.request.PrefUpdateRequest;

/**
 * Sets the account preference that makes the site send media previews, which the full height cards
 * need for their large images.
 */
public class SyncRequest extends PrefUpdateRequest {

    public SyncRequest(Context context) {
        super(context, "media_preview", "on");
    }
}
