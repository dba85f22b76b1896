package requests;

import android.content.Context;

/**
 * Approves a post or comment as a moderator.
 */
public class ApproveRequest extends ThingActionRequest {

    public ApproveRequest(Context context, String kind, String id) {
        super(context, "approve", kind, id);
    }
}
