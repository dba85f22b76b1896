package app.content;

import model.ThingKind;

/**
 * Which kinds of thing in a list take the swipe actions (vote, save, hide, mark read).
 */
public final class PostKinds {
    private PostKinds() {
    }

    /** Links and comments; messages, subreddits and the rest don't. */
    public static boolean isSupported(int kind) {
        return kind == ThingKind.LINK || kind == ThingKind.COMMENT;
    }
}
