/*
 * Wraps an activity's inflated layout in a container that the user can drag rightward to finish
 * the activity. onInterceptTouchEvent filters gestures (video playing, lock, dismissing, excluded
 * screen regions, vertical scrolls, leftward moves) before handing them to a ViewDragHelper
 * through DragHelperWrapper. On release, DragCallback either slides the container back to 0 or off
 * to its full width. computeScroll drives that slide, fades the optional dim background and
 * finishes the activity once the container's left edge reaches its width. The shared flags
 * dismissing, swipeTracking and offsetX tie the touch path, the container's layout and the
 * animation together.
 */
package app.ui.layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;

import bus.BusProvider;

import compat.MotionEventUtils;

import app.debug.Logger;

import events.SwipeCaptureEvent;
import events.SwipeDismissEvent;

import app.helpers.DisplayUtils;
import app.helpers.LayoutUtils;

import app.video.Refreshable;
import interfaces.SwipeExclusion;
import app.video.VisibilityAware;

import app.ui.MonetColors;

public class SwipeDismissLayout extends FrameLayout implements Refreshable {

    /**
     * Color painted on the inflated view by applyBackgroundColor; refresh reloads it from the
     * current toolbar color.
     */
    private int backgroundColor;
    private ViewGroup container;
    private View inflatedView;
    ColorDrawable dimDrawable;
    DragHelperWrapper dragHelper;
    private SwipeStateListener listener;
    private boolean finished;
    /**
     * Container left recorded when settling stops; re-applied in the container's onLayout while
     * swipeTracking, so a relayout mid-swipe does not snap the content back to 0.
     */
    private int offsetX;
    private int edgeSize;
    private int threshold;
    /**
     * Set only in dismiss and never cleared here, so once a dismiss starts, touches are refused
     * and isClosed stays false.
     */
    private boolean dismissing = false;
    private boolean touchLocked;

    private SwipeDismissLayout(Context context, int color) {
        super(context);
        backgroundColor = color;

        float density = context.getResources().getDisplayMetrics().density;
        edgeSize = (int) (20 * density + 0.5F);

        // The dim drawable exists only when the swipeDim setting is on; otherwise it stays null,
        // computeScroll skips the fade and dragging sets a null background.
        if (SettingsSingleton.settings().swipeDim) {
            dimDrawable = new ColorDrawable(0xFF000000);
        }

        float minVelocity = density * 1000;
        // Worked example at density 2.0: fling speed 2000 px/s and drag threshold 240 px, both
        // used in onViewReleased.
        threshold = (int) (density * 120);
        dragHelper = new DragHelperWrapper(this, minVelocity);
        container = new RelativeLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // A NullPointerException from laying out the children is swallowed so the swipe
                // offset below is still applied.
                try {
                    super.onLayout(changed, left, top, right, bottom);
                } catch (NullPointerException e) {
                    // Ignore
                }
                if (swipeTracking) {
                    offsetLeftAndRight(offsetX);
                }
            }

            @Override
            public void requestLayout() {
                // While dismissing, layout requests reaching the container are dropped, so the
                // sliding content is not re-laid out back to left 0 mid-animation.
                if (!dismissing) {
                    super.requestLayout();
                }
            }
        };
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.addView(container);
    }

    /**
     * The layout is inflated with no parent and made transparent; its color comes later from
     * applyBackgroundColor or refresh. The activity becomes the context, which later casts to
     * Activity rely on.
     */
    public static SwipeDismissLayout wrapActivity(Activity activity, int layout) {
        View layoutResource = View.inflate(activity, layout, null);
        layoutResource.setBackgroundColor(Color.TRANSPARENT);
        SwipeDismissLayout layer = new SwipeDismissLayout(activity, MonetColors.getToolbarColorCurrent());
        layer.container.addView(layoutResource);
        layer.inflatedView = layoutResource;
        layoutResource.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        return layer;
    }

    @Override
    public void computeScroll() {
        if (dimDrawable != null) {
            // Opacity falls as the container moves right: width 1000 and left 250 give 0.75, so
            // alpha is (int)(0.6*0.75*255) = 114; at left 0 it is 153.
            final float scrimOpacity = 1 - (float) container.getLeft() / container.getWidth();
            dimDrawable.setAlpha((int) (0.6f * scrimOpacity * 255));
        }
        // True means the slide has more frames, so another computeScroll is scheduled; once
        // settled, the final left is stored in offsetX.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            offsetX = container.getLeft();
        }
        // The finished flag makes the finish run once even though computeScroll keeps firing; the
        // zero transitions before and after finish suppress the activity animations.
        if (container.getLeft() == container.getWidth() && !finished) {
            finished = true;
            container.setVisibility(View.GONE);
            ((Activity) getContext()).overridePendingTransition(0, 0);
            ((Activity) getContext()).finish();
            ((Activity) getContext()).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void refresh() {
        backgroundColor = MonetColors.getToolbarColorCurrent();
        applyBackgroundColor();
    }

    public boolean isFinished() {
        return finished;
    }

    /** True while the content rests in place: not dragged aside and not being dismissed. */
    public boolean isClosed() {
        return !dismissing && container.getLeft() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The checks run in order, and each early return leaves the gesture to the children, not
        // the drag helper.
        int action = MotionEventUtils.getActionMasked(event);

        Logger.logDebug("Touch event: " + touchLocked + " " + dismissing + " " + action);

        // Disable if we're playing a video
        if (getContext() instanceof CasualActivity) {
            if (((CasualActivity) getContext()).isPlaying()) {
                return false;
            }
        }

        // Disable if the touch needs to be locked
        if (touchLocked) {
            return false;
        }

        // Disable if we're in the middle of dismissing
        if (dismissing) {
            return false;
        }

        // Finish processing the current touch
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // The end of a gesture clears swipeTracking so onLayout stops re-applying offsetX.
            dragHelper.cancelDrag();
            swipeTracking = false;
            return false;
        }

        // Ignore touches below the action bar on screens that exclude swiping
        if (getContext() instanceof SwipeExclusion) {
            // On SwipeExclusion screens, only touches within the action bar height from the top
            // may start a swipe.
            if (event.getY() > LayoutUtils.getActionBarSize(getContext())) {
                dragHelper.cancelDrag();
                return false;
            }
        }

        // Ignore touches over the bottom bar and the ad
        View adContainer = null;
        if (getContext() instanceof BaseActivity) {
            adContainer = ((BaseActivity) getContext()).findViewById(R.id.ad_wrapper);
        }
        int adOffset = 0;
        if (adContainer != null) {
            adOffset += adContainer.getHeight();
        }
        if (getContext() instanceof VisibilityAware && ((VisibilityAware) getContext()).isVisible()) {
            // The excluded bottom band is DisplayUtils.dp(56) plus the ad wrapper's height,
            // applied only when the context is VisibilityAware and reports itself visible.
            if (event.getY() >= DisplayUtils.getDisplayHeight() - (adOffset + DisplayUtils.dp(56))) {
                dragHelper.cancelDrag();
                return false;
            }
        }

        // A new gesture resets the accumulated distances and the reference points.
        if (action == MotionEvent.ACTION_DOWN) {
            swipeTracking = true;
            downX = event.getX();
            verticalDistance = 0;
            horizontalDistance = 0;
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // Absolute steps are summed, so zig-zags count: moves of (10,3) then (5,12) give 15
            // each way, which is not less, so the gesture continues.
            horizontalDistance += Math.abs(x - lastX);
            verticalDistance += Math.abs(y - lastY);
            lastX = x;
            lastY = y;

            // If the user is moving more vertically than horizontally, assume they are scrolling
            if (horizontalDistance < verticalDistance) {
                dragHelper.cancelDrag();
                return false;
            }

            // Ignore swipes towards the left
            if(event.getX() - downX < 0) {
                dragHelper.cancelDrag();
                return false;
            }
        }

        try {
            // An exception from the helper is treated as interception, so this layout takes the
            // gesture.
            return dragHelper.shouldIntercept(event);
        } catch (Exception e) {
            return true;
        }
    }

    private float downX, verticalDistance, horizontalDistance, lastX, lastY;
    private boolean swipeTracking;

    /**
     * Starts the slide back to left 0; returns whether an animation began, which computeScroll
     * then drives.
     */
    private boolean settleOpen() {
        if (dragHelper.smoothSlideTo(container, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked) {
            return false;
        }
        // Exceptions from the helper are swallowed, and true is returned unless locked, so this
        // layout keeps receiving the rest of the gesture.
        try {
            dragHelper.processTouch(event);
        } catch (Exception e) {
            // Ignore
        }
        return true;
    }

    private boolean dismiss() {
        // On a slide that starts, it posts SwipeDismissEvent and sets dismissing; computeScroll
        // finishes the activity when left reaches width.
        if (dragHelper.smoothSlideTo(container, container.getWidth(), 0)) {
            BusProvider.getInstance().post(new SwipeDismissEvent());
            dismissing = true;
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    class DragHelperWrapper {

        private ViewDragHelper helper;

        public DragHelperWrapper(SwipeDismissLayout swipeDismissLayout, float minVelocity) {
            // Touch slop sensitivity comes from the swipeSensitivity setting, read once at
            // construction.
            helper = ViewDragHelper.create(swipeDismissLayout, SettingsSingleton.settings().swipeSensitivity, new DragCallback());
            helper.setMinVelocity(minVelocity);
        }

        public void captureView(View child, int activePointerId) {
            helper.captureChildView(child, activePointerId);
        }

        public boolean continueSettling(boolean deferSettling) {
            return helper.continueSettling(deferSettling);
        }

        public void cancelDrag() {
            helper.cancel();
        }

        public boolean shouldIntercept(MotionEvent ev) {
            return helper.shouldInterceptTouchEvent(ev);
        }

        public void processTouch(MotionEvent ev) {
            helper.processTouchEvent(ev);
        }

        public float getMinVelocity() {
            return helper.getMinVelocity();
        }

        public boolean smoothSlideTo(View capturedChild, int finalLeft, int finalTop) {
            return helper.smoothSlideViewTo(capturedChild, finalLeft, finalTop);
        }
    }

    private void onDragStarted() {
        Logger.logDebug("Starting drag");
        // dimDrawable may be null, which leaves the layout with no background.
        setBackgroundDrawable(dimDrawable);
    }

    private void onDragFinished() {
        Logger.logDebug("Drag finished");
        setBackgroundDrawable(null);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the container from moving left of its origin.
            return Math.max(0, left);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper treat horizontal movement as a drag of the
            // container.
            return container.getWidth();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureView(container, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            super.onEdgeTouched(edgeFlags, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the container can be dragged; each successful capture posts a
            // SwipeCaptureEvent.
            boolean canCapture = (child.equals(container));
            if (canCapture) {BusProvider.getInstance().post(new SwipeCaptureEvent());}
            return canCapture;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Redraw so computeScroll runs and updates the dim alpha for the new position.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle at left 0 reports onSwipeClosed, and any idle state removes the dim; entering a
            // drag reports onSwipeStarted and applies it. The settling state is not handled here.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (container.getLeft() == 0) {
                    if (listener != null) {
                        listener.onSwipeClosed();
                    }
                }
                onDragFinished();
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                if (listener != null) {
                    listener.onSwipeStarted();
                }
                onDragStarted();
            }
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewReleased(View capturedChild, float dx, float dy) {
            // A fling faster than the minimum velocity decides by direction; otherwise position
            // decides. At density 2.0, release at left 300 with speed 500 dismisses; at left 200
            // with speed -2500 it settles back.
            if (Math.abs(dx) > dragHelper.getMinVelocity()) {
                if (dx > 0) {
                    dismiss();
                } else {
                    settleOpen();
                }
            } else {
                if (container.getLeft() > threshold) {
                    dismiss();
                } else {
                    settleOpen();
                }
            }

            // Vertical velocity is passed as 0 because only horizontal motion matters.
            super.onViewReleased(capturedChild, dx, 0);
        }
    }

    public void setListener(SwipeStateListener listener) {
        this.listener = listener;
    }

    /**
     * When true, both onInterceptTouchEvent and onTouchEvent return false, so no swipe can start
     * or continue.
     */
    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
    }

    public interface SwipeStateListener {
        void onSwipeStarted();
        void onSwipeClosed();
    }

    /**
     * The window background is made transparent and the color is painted on the inflated view
     * instead, so the color moves with the dragged content.
     */
    public void applyBackgroundColor() {
        ((Activity)getContext()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflatedView.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Redirects to the inflated view and leaves this layout's own background, which the drag
        // callbacks use for dimming, untouched.
        inflatedView.setBackgroundDrawable(new ColorDrawable(color));
    }
}
