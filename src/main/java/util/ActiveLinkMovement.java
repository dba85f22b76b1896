package util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.debug.Logger;

/**
 * Lets the links in a text view be tapped. A link that can't be opened is logged instead of
 * taking the app down.
 */
public class ActiveLinkMovement extends LinkMovementMethod {
    private static ActiveLinkMovement instance;

    public static ActiveLinkMovement getInstance() {
        if (instance == null) {
            instance = new ActiveLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (RuntimeException e) {
            Logger.logException(e);
            return true;
        }
    }
}
