// Stand-in for androidx.customview.widget.ViewDragHelper (AndroidX CustomView): lets a ViewGroup
// drag one of its children with the finger, fling or slide it to a resting place, and reports
// each step to a Callback. c_2 is the Callback under the shortened names its caller overrides.
package androidx.customview.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Unlike AndroidX, this stub follows only the pointer at index 0, ignores secondary pointers going
 * down or up, and never calls onEdgeTouched or onEdgeDragStarted, so edge tracking does nothing
 * here.
 */
public class ViewDragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int INVALID_POINTER = -1;
    public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_TOP = 4, EDGE_BOTTOM = 8, EDGE_ALL = 15;

    public abstract static class Callback {
        public void onViewDragStateChanged(int state) { }
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) { }
        public void onViewCaptured(View capturedChild, int activePointerId) { }
        public void onViewReleased(View releasedChild, float xvel, float yvel) { }
        public void onEdgeTouched(int edgeFlags, int pointerId) { }
        public void onEdgeDragStarted(int edgeFlags, int pointerId) { }
        public int getViewHorizontalDragRange(View child) { return 0; }
        public int getViewVerticalDragRange(View child) { return 0; }
        public abstract boolean tryCaptureView(View child, int pointerId);
        public int clampViewPositionHorizontal(View child, int left, int dx) { return 0; }
        public int clampViewPositionVertical(View child, int top, int dy) { return 0; }
    }

    private static final Interpolator QUINTIC = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private final ViewGroup mParent;
    private final Callback mCallback;
    private final OverScroller mScroller;
    private int mTouchSlop;
    private float mMaxVelocity, mMinVelocity;
    private int mDragState = STATE_IDLE;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialX, mInitialY, mLastX, mLastY;
    private VelocityTracker mVelocityTracker;
    private View mCapturedView;
    private boolean mReleaseInProgress;

    /**
     * AndroidX throws IllegalArgumentException for a null callback; this stub stores it unchecked.
     */
    private ViewDragHelper(Context context, ViewGroup parent, Callback cb) {
        mParent = parent;
        mCallback = cb;
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        mMinVelocity = vc.getScaledMinimumFlingVelocity();
        mScroller = new OverScroller(context, QUINTIC);
    }

    public static ViewDragHelper create(ViewGroup forParent, Callback cb) {
        return new ViewDragHelper(forParent.getContext(), forParent, cb);
    }

    public static ViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        ViewDragHelper helper = create(forParent, cb);
        helper.mTouchSlop = (int) (helper.mTouchSlop * (1 / sensitivity));
        return helper;
    }

    public void setMinVelocity(float minVel) { mMinVelocity = minVel; }
    public float getMinVelocity() { return mMinVelocity; }
    public int getViewDragState() { return mDragState; }
    public int getTouchSlop() { return mTouchSlop; }
    public View getCapturedView() { return mCapturedView; }

    /**
     * AndroidX throws IllegalArgumentException when the child's parent is not this helper's parent
     * view; this stub captures any view.
     */
    public void captureChildView(View childView, int activePointerId) {
        mCapturedView = childView;
        mActivePointerId = activePointerId;
        mCallback.onViewCaptured(childView, activePointerId);
        setDragState(STATE_DRAGGING);
    }

    public void cancel() {
        mActivePointerId = INVALID_POINTER;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void abort() {
        cancel();
        if (mDragState == STATE_SETTLING) {
            mScroller.abortAnimation();
            // AndroidX reports the jump from the scroller's current to its final position as dx
            // and dy; this stub passes 0 for both.
            mCallback.onViewPositionChanged(mCapturedView, mScroller.getCurrX(), mScroller.getCurrY(), 0, 0);
        }
        setDragState(STATE_IDLE);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        mCapturedView = child;
        mActivePointerId = INVALID_POINTER;
        boolean continueSliding = forceSettle(finalLeft, finalTop);
        if (!continueSliding && mDragState == STATE_IDLE && mCapturedView != null) mCapturedView = null;
        return continueSliding;
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        if (!mReleaseInProgress) throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        return forceSettle(finalLeft, finalTop);
    }

    private boolean forceSettle(int finalLeft, int finalTop) {
        int startLeft = mCapturedView.getLeft(), startTop = mCapturedView.getTop();
        int dx = finalLeft - startLeft, dy = finalTop - startTop;
        if (dx == 0 && dy == 0) {
            mScroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        int range = Math.max(1, Math.max(mCallback.getViewHorizontalDragRange(mCapturedView), mCallback.getViewVerticalDragRange(mCapturedView)));
        // AndroidX times each axis from the release velocity and distance, capped at 600 ms; this
        // stub uses distance over drag range only, so settleCapturedViewAt ignores fling speed: dx
        // 300, dy 0, range 600 gives 300/600*256+100 = 228 ms.
        int duration = Math.min(600, (int) ((Math.abs(dx) + Math.abs(dy)) / (float) range * 256 + 100));
        mScroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    public boolean continueSettling(boolean deferCallbacks) {
        if (mDragState == STATE_SETTLING) {
            boolean keepGoing = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX(), y = mScroller.getCurrY();
            int dx = x - mCapturedView.getLeft(), dy = y - mCapturedView.getTop();
            if (dx != 0) mCapturedView.offsetLeftAndRight(dx);
            if (dy != 0) mCapturedView.offsetTopAndBottom(dy);
            if (dx != 0 || dy != 0) mCallback.onViewPositionChanged(mCapturedView, x, y, dx, dy);
            if (keepGoing && x == mScroller.getFinalX() && y == mScroller.getFinalY()) {
                mScroller.abortAnimation();
                keepGoing = false;
            }
            if (!keepGoing) {
                if (deferCallbacks) mParent.post(() -> setDragState(STATE_IDLE));
                else setDragState(STATE_IDLE);
            }
        }
        return mDragState == STATE_SETTLING;
    }

    void setDragState(int state) {
        // removeCallbacks(null) removes nothing, so an idle switch that continueSettling posted
        // still runs later; AndroidX removes its posted idle runnable here.
        mParent.removeCallbacks(null);
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (mDragState == STATE_IDLE) mCapturedView = null;
        }
    }

    public View findTopChildUnder(int x, int y) {
        // AndroidX visits children in the order given by Callback.getOrderedChildIndex; this stub
        // uses plain child order, highest index first.
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            View child = mParent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) return child;
        }
        return null;
    }

    private boolean tryCaptureViewForDrag(View toCapture, int pointerId) {
        if (toCapture == mCapturedView && mActivePointerId == pointerId) return true;
        if (toCapture != null && mCallback.tryCaptureView(toCapture, pointerId)) {
            mActivePointerId = pointerId;
            captureChildView(toCapture, pointerId);
            return true;
        }
        return false;
    }

    private boolean pastSlop(View child, float dx, float dy) {
        if (child == null) return false;
        boolean h = mCallback.getViewHorizontalDragRange(child) > 0, v = mCallback.getViewVerticalDragRange(child) > 0;
        if (h && v) return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
        if (h) return Math.abs(dx) > mTouchSlop;
        if (v) return Math.abs(dy) > mTouchSlop;
        return false;
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) cancel();
        track(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialX = mLastX = ev.getX();
                mInitialY = mLastY = ev.getY();
                int pointerId = ev.getPointerId(0);
                View toCapture = findTopChildUnder((int) mInitialX, (int) mInitialY);
                if (toCapture == mCapturedView && mDragState == STATE_SETTLING) tryCaptureViewForDrag(toCapture, pointerId);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mInitialX, dy = ev.getY() - mInitialY;
                View toCapture = findTopChildUnder((int) mInitialX, (int) mInitialY);
                if (mDragState != STATE_DRAGGING && pastSlop(toCapture, dx, dy)) tryCaptureViewForDrag(toCapture, ev.getPointerId(0));
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        return mDragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) cancel();
        track(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialX = mLastX = ev.getX();
                mInitialY = mLastY = ev.getY();
                tryCaptureViewForDrag(findTopChildUnder((int) mInitialX, (int) mInitialY), ev.getPointerId(0));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX(), y = ev.getY();
                if (mDragState == STATE_DRAGGING && mCapturedView != null) {
                    int idx = (int) (x - mLastX), idy = (int) (y - mLastY);
                    dragTo(mCapturedView.getLeft() + idx, mCapturedView.getTop() + idy, idx, idy);
                    // AndroidX stores the raw finger position; adding the truncated step instead
                    // carries the fraction over: last 10.0, finger at 12.7 moves 2 px and leaves
                    // last at 12.0.
                    mLastX += idx;
                    mLastY += idy;
                } else {
                    View toCapture = findTopChildUnder((int) mInitialX, (int) mInitialY);
                    if (pastSlop(toCapture, x - mInitialX, y - mInitialY) && tryCaptureViewForDrag(toCapture, ev.getPointerId(0))) {
                        mLastX = x;
                        mLastY = y;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mDragState == STATE_DRAGGING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    release(clampVelocity(mVelocityTracker.getXVelocity()), clampVelocity(mVelocityTracker.getYVelocity()));
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) release(0, 0);
                cancel();
                break;
            default:
                break;
        }
    }

    private float clampVelocity(float v) {
        float abs = Math.abs(v);
        if (abs < mMinVelocity) return 0;
        return abs > mMaxVelocity ? (v > 0 ? mMaxVelocity : -mMaxVelocity) : v;
    }

    private void release(float xvel, float yvel) {
        mReleaseInProgress = true;
        mCallback.onViewReleased(mCapturedView, xvel, yvel);
        mReleaseInProgress = false;
        if (mDragState == STATE_DRAGGING) setDragState(STATE_IDLE);
    }

    private void dragTo(int left, int top, int dx, int dy) {
        int oldLeft = mCapturedView.getLeft(), oldTop = mCapturedView.getTop();
        int clampedX = left, clampedY = top;
        if (dx != 0) {
            clampedX = mCallback.clampViewPositionHorizontal(mCapturedView, left, dx);
            mCapturedView.offsetLeftAndRight(clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = mCallback.clampViewPositionVertical(mCapturedView, top, dy);
            mCapturedView.offsetTopAndBottom(clampedY - oldTop);
        }
        if (dx != 0 || dy != 0) {
            mCallback.onViewPositionChanged(mCapturedView, clampedX, clampedY, clampedX - oldLeft, clampedY - oldTop);
        }
    }
}
