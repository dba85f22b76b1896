package requests;

import android.content.Context;

/**
 * Marks a post as a spoiler, or clears the mark when spoiler is false.
 */
public class SpoilerRequest extends ThingActionRequest {

    public SpoilerRequest(Context context, String kind, String id, boolean spoiler) {
        super(context, spoiler ? "spoiler" : "unspoiler", kind, id);
    }
}
