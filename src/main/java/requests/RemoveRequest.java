package requests;

import android.content.Context;

/**
 * Removes a post or comment as a moderator; spam also marks it as spam.
 */
public class RemoveRequest extends ThingActionRequest {

    public RemoveRequest(Context context, String kind, String id, boolean spam) {
        super(context, "remove", kind, id);
        params.put("spam", String.valueOf(spam));
    }
}
