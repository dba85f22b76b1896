// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material Components):
// a CoordinatorLayout behaviour that keeps its child at the bottom of the parent in one of the
// states expanded (whole sheet, or the top at parent height - sheet height), half expanded,
// collapsed (peekHeight showing) or hidden, lets the user drag it between them, and reports state
// changes and slides to its callbacks. disableShapeAnimations does nothing (no shape animation here).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    /** State and slide callbacks; b / c are the shortened names of onSlide / onStateChanged. */
    public abstract static class BottomSheetCallback {
        public void onStateChanged(View bottomSheet, int newState) { c(bottomSheet, newState); }

        public void onSlide(View bottomSheet, float slideOffset) { b(bottomSheet, slideOffset); }

        public void c(View bottomSheet, int newState) { }

        public void b(View bottomSheet, float slideOffset) { }
    }

    private int state = STATE_COLLAPSED;
    private int peekHeight = PEEK_HEIGHT_AUTO;
    private boolean hideable;
    private boolean skipCollapsed;
    private boolean draggable = true;
    private boolean fitToContents = true;
    private float halfExpandedRatio = 0.5f;
    private int expandedOffset;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private WeakReference<V> viewRef;
    private int parentHeight;
    private int childHeight;

    // drag tracking
    private boolean dragging;
    private float downY;
    private int downTop;
    private VelocityTracker velocityTracker;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    // ---- settings ----
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (state == STATE_COLLAPSED) settleTo(STATE_COLLAPSED, false);
    }
    public int getPeekHeight() { return peekHeight; }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) setState(STATE_COLLAPSED);
    }
    public boolean isHideable() { return hideable; }

    public void setSkipCollapsed(boolean skipCollapsed) { this.skipCollapsed = skipCollapsed; }
    public boolean getSkipCollapsed() { return skipCollapsed; }

    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isDraggable() { return draggable; }

    public void setFitToContents(boolean fitToContents) { this.fitToContents = fitToContents; }
    public boolean isFitToContents() { return fitToContents; }

    /**
     * Any ratio is accepted here; the library throws IllegalArgumentException unless it lies
     * strictly between 0 and 1.
     */
    public void setHalfExpandedRatio(float ratio) { this.halfExpandedRatio = ratio; }
    public float getHalfExpandedRatio() { return halfExpandedRatio; }

    /**
     * Negative offsets become 0 here, while the library throws IllegalArgumentException for them.
     */
    public void setExpandedOffset(int offset) { this.expandedOffset = Math.max(0, offset); }
    public int getExpandedOffset() { return expandedOffset; }

    public void disableShapeAnimations() {
    }

    // ---- callbacks ----
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) { callbacks.remove(callback); }

    /** Replaces all callbacks with this one (null clears them). */
    @Deprecated
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.clear();
        addBottomSheetCallback(callback);
    }

    // ---- state ----
    public int getState() { return state; }

    public void setState(int newState) {
        if (newState == STATE_DRAGGING || newState == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (newState == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (newState == STATE_HIDDEN && !hideable) return;
        if (newState == STATE_COLLAPSED && skipCollapsed && viewRef != null) newState = STATE_EXPANDED;
        if (viewRef == null || viewRef.get() == null) {
            // Not laid out yet: the state is applied on the first layout.
            dispatchState(newState);
            return;
        }
        settleTo(newState, true);
    }

    private void dispatchState(int newState) {
        if (state == newState) return;
        state = newState;
        V view = viewRef == null ? null : viewRef.get();
        if (view == null) return;
        for (BottomSheetCallback c : new ArrayList<>(callbacks)) c.onStateChanged(view, newState);
    }

    private int expandedTop() {
        return fitToContents ? Math.max(expandedOffset, parentHeight - childHeight) : expandedOffset;
    }

    private int collapsedTop() {
        // Auto peek here is the child height capped at 9/16 of the parent height; the library
        // derives it from the parent's width and a minimum peek height instead.
        int peek = peekHeight == PEEK_HEIGHT_AUTO ? Math.min(childHeight, parentHeight * 9 / 16) : peekHeight;
        return Math.max(expandedTop(), parentHeight - peek);
    }

    private int halfExpandedTop() {
        return Math.max(expandedTop(), (int) (parentHeight * (1 - halfExpandedRatio)));
    }

    private int topFor(int s) {
        switch (s) {
            case STATE_EXPANDED: return expandedTop();
            case STATE_HALF_EXPANDED: return halfExpandedTop();
            case STATE_HIDDEN: return parentHeight;
            default: return collapsedTop();
        }
    }

    /**
     * The sheet jumps straight to its target top here, with no animation and no STATE_SETTLING;
     * the library animates the move and reports settling first.
     */
    private void settleTo(int target, boolean notify) {
        V view = viewRef == null ? null : viewRef.get();
        if (view == null) { state = target; return; }
        view.offsetTopAndBottom(topFor(target) - view.getTop());
        dispatchSlide(view);
        if (notify) dispatchState(target); else state = target;
    }

    private void dispatchSlide(V view) {
        int top = view.getTop();
        int collapsed = collapsedTop(), expanded = expandedTop();
        float offset;
        if (top > collapsed || collapsed == parentHeight) {
            int range = parentHeight - collapsed;
            offset = range == 0 ? -1f : (float) (collapsed - top) / range;
        } else {
            int range = collapsed - expanded;
            offset = range == 0 ? 1f : (float) (collapsed - top) / range;
        }
        for (BottomSheetCallback c : new ArrayList<>(callbacks)) c.onSlide(view, offset);
    }

    // ---- CoordinatorLayout hooks ----
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        viewRef = new WeakReference<>(child);
        parentHeight = parent.getHeight();
        childHeight = child.getHeight();
        int top = dragging ? downTop : topFor(state);
        child.offsetTopAndBottom(top - child.getTop());
        return true;
    }

    /**
     * Only direct touches drag the sheet: there are no nested-scroll hooks, so scrolling content
     * inside it does not move it as it does in the library.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || !child.isShown()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downTop = child.getTop();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downY >= child.getTop()
                        && Math.abs(event.getY() - downY) > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()) {
                    startDrag(event);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.clear();
        velocityTracker.addMovement(event);
        dispatchState(STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || !child.isShown()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downTop = child.getTop();
            return event.getY() >= child.getTop();
        }
        if (!dragging) {
            if (action == MotionEvent.ACTION_MOVE
                    && Math.abs(event.getY() - downY) > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()) {
                startDrag(event);
            } else {
                return false;
            }
        }
        velocityTracker.addMovement(event);
        if (action == MotionEvent.ACTION_MOVE) {
            int min = expandedTop(), max = hideable ? parentHeight : collapsedTop();
            int top = Math.max(min, Math.min(max, downTop + (int) (event.getY() - downY)));
            child.offsetTopAndBottom(top - child.getTop());
            dispatchSlide(child);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.computeCurrentVelocity(1000);
            float vy = velocityTracker.getYVelocity();
            dragging = false;
            settleTo(targetStateFor(child.getTop(), vy), true);
        }
        return true;
    }

    private int targetStateFor(int top, float vy) {
        if (hideable && (vy > 2000 || top > (collapsedTop() + parentHeight) / 2)) return STATE_HIDDEN;
        if (vy < -2000) return STATE_EXPANDED;
        // Half expanded stays a release target even with fitToContents set; the library leaves it
        // out in that mode and picks only between expanded and collapsed.
        int[] candidates = skipCollapsed ? new int[]{STATE_EXPANDED}
                : new int[]{STATE_EXPANDED, STATE_HALF_EXPANDED, STATE_COLLAPSED};
        int best = candidates[0];
        for (int s : candidates) {
            if (Math.abs(topFor(s) - top) < Math.abs(topFor(best) - top)) best = s;
        }
        if (vy > 2000 && !skipCollapsed) best = STATE_COLLAPSED;
        return best;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable s) {
        if (!(s instanceof SavedState)) { super.onRestoreInstanceState(parent, child, s); return; }
        SavedState ss = (SavedState) s;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        state = ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING ? STATE_COLLAPSED : ss.state;
    }

    static class SavedState extends View.BaseSavedState {
        final int state;

        SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        SavedState(Parcel in) {
            super(in);
            state = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) { return new SavedState(in); }
            @Override public SavedState[] newArray(int size) { return new SavedState[size]; }
        };
    }
}
