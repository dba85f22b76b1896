/*
 * Decides, on each intercepted touch event, whether the parent may take the gesture. At the left
 * edge, or when the gesture detector sees a mainly vertical scroll, the parent is allowed to
 * intercept; otherwise it is blocked so horizontal drags stay here. In every branch the event
 * still passes through HorizontalScrollView's own interception.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector gestureDetector;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        // Turns off the faded edges at the scroll ends.
        setFadingEdgeLength(0);
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If we're at the left edge, let the parent intercept
        if(getScrollX() == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        } else {
            // Vertical scrolls go to the parent
            if(gestureDetector.onTouchEvent(ev)) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.onInterceptTouchEvent(ev);
            } else {
                // Otherwise hijack the event
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.onInterceptTouchEvent(ev);
            }
        }
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal distances count as horizontal, so a 45-degree drag stays with this view.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
