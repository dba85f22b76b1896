package util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.debug.Logger;

/**
 * Lets the links in a text view be tapped. A touch that starts beside the links is left to the
 * views around the text. A link that can't be opened is logged instead of taking the app down.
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
        if (event.getAction() == MotionEvent.ACTION_DOWN && !onLink(widget, buffer, event)) {
            return false;
        }
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (RuntimeException e) {
            Logger.logException(e);
            return true;
        }
    }

    private static boolean onLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical((int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
        int off = layout.getOffsetForHorizontal(line, (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
        return buffer.getSpans(off, off, ClickableSpan.class).length > 0;
    }
}
