/*
 * A BottomSheetBehavior whose sheet ignores nested scrolling from its content. Scrolling inside
 * the sheet never drags, expands or collapses it. Dragging the sheet directly still works through
 * the superclass until setDragEnabled(false) stops the behavior from intercepting touches.
 */
package com.jalvavik.reddit_sync.ui.views.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CommentsBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private Context context;
    /**
     * Starts true, so the sheet drags like a normal bottom sheet until this is turned off.
     */
    private boolean dragEnabled = true;

    public CommentsBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns the behavior set on the view's CoordinatorLayout params. It throws
     * IllegalArgumentException if the view is outside a CoordinatorLayout or has no
     * BottomSheetBehavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CommentsBottomSheetBehavior<V> from(V view) {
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
        return (CommentsBottomSheetBehavior<V>) behavior;
    }

    /**
     * Refuses every nested scroll, so CoordinatorLayout never routes this scroll's pre-scroll,
     * stop or fling callbacks here; those overrides are emptied as well.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {

    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * With dragging disabled, returning false stops the coordinator from taking over the gesture
     * for this sheet, and the touches reach the sheet's children instead.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (dragEnabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        } else {
            return false;
        }

    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        return false;
    }
}
