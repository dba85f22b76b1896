package requests;

import android.content.Context;

/**
 * Pins a post to the top of its subreddit, or unpins it when sticky is false.
 */
public class StickyRequest extends ThingActionRequest {

    public StickyRequest(Context context, String kind, String id, boolean sticky) {
        super(context, "set_subreddit_sticky", kind, id);
        params.put("state", String.valueOf(sticky));
    }
}
