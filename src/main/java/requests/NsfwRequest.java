package requests;

import android.content.Context;

/**
 * Marks a post as NSFW, or clears the mark when nsfw is false.
 */
public class NsfwRequest extends ThingActionRequest {

    public NsfwRequest(Context context, String kind, String id, boolean nsfw) {
        super(context, nsfw ? "marknsfw" : "unmarknsfw", kind, id);
    }
}
