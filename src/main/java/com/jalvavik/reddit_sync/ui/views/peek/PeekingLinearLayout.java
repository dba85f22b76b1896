/*
 * Makes long presses fire sooner: a posted CheckForLongPress runnable, View's long-press check,
 * runs after half the delay, so 500 ms becomes 250 ms; every other runnable keeps its delay.
 */
package com.jalvavik.reddit_sync.ui.views.peek;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PeekingLinearLayout extends LinearLayout {
    public PeekingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Check if this is for click (long press)
        if(action.getClass().getSimpleName().equals("CheckForLongPress")) {
            return super.postDelayed(action, delayMillis / 2);
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }
}
