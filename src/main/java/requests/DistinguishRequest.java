package requests;

import android.content.Context;

/**
 * Distinguishes a post or comment as a moderator (how "yes"), or undoes it (how "no"). sticky
 * also pins a distinguished top-level comment.
 */
public class DistinguishRequest extends ThingActionRequest {

    public DistinguishRequest(Context context, String kind, String id, boolean distinguish, boolean sticky) {
        super(context, "distinguish", kind, id);
        params.put("how", distinguish ? "yes" : "no");
        params.put("sticky", String.valueOf(sticky));
    }
}
