/*
 * Unlocks a post by posting its fullname to api/unlock through the moderator-action base.
 */
package requests;

import android.content.Context;

/**
 * Unlocks a locked post.
 */
public class UnlockRequest extends ThingActionRequest {

    public UnlockRequest(Context context, String kind, String id) {
        super(context, "unlock", kind, id);
    }
}
