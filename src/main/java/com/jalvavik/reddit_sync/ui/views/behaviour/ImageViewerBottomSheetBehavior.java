/*
 * A BottomSheetBehavior that collapses an expanded sheet when a finger is lifted above the sheet's
 * top edge, and otherwise acts like a standard bottom sheet. It claims that gesture by returning
 * true from interception, then posts the collapse on the sheet view 120 ms later.
 */
package com.jalvavik.reddit_sync.ui.views.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.debug.Logger;

public class ImageViewerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private Context context;

    public ImageViewerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ImageViewerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException(
                    "The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomSheetBehavior");
        }
        return (ImageViewerBottomSheetBehavior<V>) behavior;
    }

    /**
     * Passes straight through to the standard bottom sheet touch handling.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, final V child, MotionEvent event) {
        int action = event.getAction();
        // Only a finger lift while the sheet is fully expanded is checked. Every other action and
        // state falls through to the superclass.
        if (getState() == BottomSheetBehavior.STATE_EXPANDED && action == MotionEvent.ACTION_UP) {
            // The event y and the child's top are both in the coordinator's coordinates. With the
            // top at 400, a lift at y 250 is above the sheet and collapses it, while a lift at 500
            // lands on the sheet and falls through.
            float y = event.getY();

            float top = child.getTop();

            Logger.logDebug("Y: " + y);
            Logger.logDebug("TOP: " + parent.getTop());

            if (y < top) {
                // setState runs 120 ms later from the view's message queue, not inside the current
                // touch dispatch.
                child.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 120);
                // Returning true intercepts the gesture, so views under the lifted finger don't
                // receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
