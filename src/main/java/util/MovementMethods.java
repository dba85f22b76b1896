package util;

import android.text.method.MovementMethod;

/**
 * The movement method of text views whose links can be tapped.
 */
public final class MovementMethods {
    private MovementMethods() {
    }

    public static MovementMethod get() {
        return ActiveLinkMovement.getInstance();
    }
}
