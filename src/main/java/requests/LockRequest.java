package requests;

import android.content.Context;

/**
 * Locks a post so no new comments can be made.
 */
public class LockRequest extends ThingActionRequest {

    public LockRequest(Context context, String kind, String id) {
        super(context, "lock", kind, id);
    }
}
