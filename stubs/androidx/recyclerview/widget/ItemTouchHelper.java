// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView): lets the user
// swipe an item sideways (or drag it to another place) in a RecyclerView, asking its Callback
// which directions are allowed, drawing the moving item through the Callback and telling it when
// an item was swiped away or moved.
// The callers' Callbacks override shortened names; each real entry point below calls the short one:
// k = getMovementFlags, y = onMove, B = onSwiped, r = isLongPressDragEnabled,
// q = isItemViewSwipeEnabled, j = getSwipeThreshold, m = getMoveThreshold,
// l = getSwipeEscapeVelocity, n = getSwipeVelocityThreshold, A = onSelectedChanged, c = clearView,
// u = onChildDraw.
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tracks one selected item at a time: the touch listener picks it by a sideways move past the
 * touch slop or by a long press. update turns later moves into offsets that onDraw hands to the
 * Callback, and release animates those offsets to a resting place before any swipe is reported.
 * Unlike AndroidX, a swipe here moves and ends only sideways, whatever its UP and DOWN flags.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    public static final int ANIMATION_TYPE_SWIPE_SUCCESS = 1 << 1;
    public static final int ANIMATION_TYPE_SWIPE_CANCEL = 1 << 2;
    public static final int ANIMATION_TYPE_DRAG = 1 << 3;
    static final int ACTION_MODE_IDLE_MASK = (1 << 8) - 1;
    static final int DIRECTION_FLAG_COUNT = 8;

    final Callback mCallback;
    RecyclerView mRecyclerView;
    RecyclerView.ViewHolder mSelected;
    int mActionState = ACTION_STATE_IDLE;
    float mDownX, mDownY, mDx, mDy;
    private int mSlop;
    private VelocityTracker mVelocity;
    private GestureDetector mGestures;
    private ValueAnimator mRecover;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mTouchListener);
            mGestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child == null || mSelected != null || !mCallback.isLongPressDragEnabled()) {
                        return;
                    }
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                    if (mCallback.hasDragFlag(mRecyclerView, vh)) {
                        mDownX = e.getX();
                        mDownY = e.getY();
                        select(vh, ACTION_STATE_DRAG);
                    }
                }
            });
        }
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView != null && mCallback.hasDragFlag(mRecyclerView, viewHolder) && viewHolder.itemView.getParent() == mRecyclerView) {
            select(viewHolder, ACTION_STATE_DRAG);
        }
    }

    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        // No swipe flags are checked before selecting, whereas AndroidX startSwipe refuses an item
        // whose Callback allows no swipe direction.
        if (mRecyclerView != null && viewHolder.itemView.getParent() == mRecyclerView) {
            select(viewHolder, ACTION_STATE_SWIPE);
        }
    }

    void select(RecyclerView.ViewHolder selected, int actionState) {
        if (selected == mSelected && actionState == mActionState) {
            return;
        }
        mDx = mDy = 0;
        mActionState = actionState;
        mSelected = selected;
        if (selected != null) {
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        mCallback.onSelectedChanged(selected, actionState);
        mRecyclerView.invalidate();
    }

    private int directionFlags(RecyclerView.ViewHolder vh, int actionState) {
        int flags = mCallback.getAbsoluteMovementFlags(mRecyclerView, vh);
        return (flags >> (actionState * DIRECTION_FLAG_COUNT)) & ACTION_MODE_IDLE_MASK;
    }

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mGestures != null) {
                mGestures.onTouchEvent(e);
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    track(e);
                    return mSelected != null;
                case MotionEvent.ACTION_MOVE:
                    track(e);
                    if (mSelected != null) {
                        return true;
                    }
                    float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                    if (!mCallback.isItemViewSwipeEnabled() || rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                            || Math.abs(dx) <= mSlop || Math.abs(dx) <= Math.abs(dy)) {
                        return false;
                    }
                    View child = rv.findChildViewUnder(mDownX, mDownY);
                    if (child == null) {
                        return false;
                    }
                    RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
                    int swipe = directionFlags(vh, ACTION_STATE_SWIPE);
                    if ((dx < 0 && (swipe & LEFT) == 0) || (dx > 0 && (swipe & RIGHT) == 0)) {
                        return false;
                    }
                    mDownX = e.getX();
                    mDownY = e.getY();
                    select(vh, ACTION_STATE_SWIPE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSelected != null) {
                        release(e.getActionMasked() == MotionEvent.ACTION_CANCEL);
                        return true;
                    }
                    untrack();
                    return false;
                default:
                    return mSelected != null;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mGestures != null) {
                mGestures.onTouchEvent(e);
            }
            track(e);
            if (mSelected == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    update(e.getX(), e.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    release(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    release(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept && mSelected != null) {
                select(null, ACTION_STATE_IDLE);
            }
        }
    };

    private void track(MotionEvent e) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(e);
    }

    private void untrack() {
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
    }

    private void update(float x, float y) {
        int flags = directionFlags(mSelected, mActionState);
        mDx = x - mDownX;
        mDy = y - mDownY;
        if ((flags & LEFT) == 0) {
            mDx = Math.max(0, mDx);
        }
        if ((flags & RIGHT) == 0) {
            mDx = Math.min(0, mDx);
        }
        if ((flags & UP) == 0) {
            mDy = Math.max(0, mDy);
        }
        if ((flags & DOWN) == 0) {
            mDy = Math.min(0, mDy);
        }
        if (mActionState == ACTION_STATE_SWIPE) {
            mDy = 0;
        } else {
            // Dragging near the list's edge does not scroll the RecyclerView in this stub, as it
            // does in AndroidX ItemTouchHelper.
            moveIfNeeded();
        }
        mRecyclerView.invalidate();
    }

    /** While dragging: once the item's centre passes over another item, ask the callback to move. */
    private void moveIfNeeded() {
        // getMoveThreshold is never read here. AndroidX waits until the item has been dragged that
        // fraction of its size, then chooses among the overlapping items with chooseDropTarget.
        View v = mSelected.itemView;
        float cx = v.getLeft() + mDx + v.getWidth() / 2f, cy = v.getTop() + mDy + v.getHeight() / 2f;
        View over = mRecyclerView.findChildViewUnder(cx, cy);
        if (over == null || over == v) {
            return;
        }
        RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(over);
        if (!mCallback.canDropOver(mRecyclerView, mSelected, target)) {
            return;
        }
        int from = mSelected.getAbsoluteAdapterPosition(), to = target.getAbsoluteAdapterPosition();
        int oldLeft = v.getLeft(), oldTop = v.getTop();
        if (mCallback.onMove(mRecyclerView, mSelected, target)) {
            mCallback.onMoved(mRecyclerView, mSelected, from, target, to, 0, 0);
            // The item now sits elsewhere: keep it under the finger.
            mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mRecyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            mRecyclerView.layout(mRecyclerView.getLeft(), mRecyclerView.getTop(), mRecyclerView.getRight(), mRecyclerView.getBottom());
            mDownX += v.getLeft() - oldLeft;
            mDownY += v.getTop() - oldTop;
            mDx -= v.getLeft() - oldLeft;
            mDy -= v.getTop() - oldTop;
        }
    }

    private void release(boolean cancelled) {
        final RecyclerView.ViewHolder vh = mSelected;
        final int state = mActionState;
        int swipeDir = 0;
        if (!cancelled && state == ACTION_STATE_SWIPE) {
            swipeDir = swipedDirection(vh);
        }
        untrack();
        final float fromX = mDx, fromY = mDy;
        final float toX = swipeDir == 0 ? 0 : Math.signum(mDx) * mRecyclerView.getWidth();
        final int direction = swipeDir;
        int type = state == ACTION_STATE_DRAG ? ANIMATION_TYPE_DRAG : swipeDir != 0 ? ANIMATION_TYPE_SWIPE_SUCCESS : ANIMATION_TYPE_SWIPE_CANCEL;
        select(null, ACTION_STATE_IDLE);
        mSelected = vh;
        mActionState = state;
        mRecover = ValueAnimator.ofFloat(0f, 1f);
        mRecover.setDuration(mCallback.getAnimationDuration(mRecyclerView, type, toX - fromX, -fromY));
        mRecover.addUpdateListener(a -> {
            float f = (Float) a.getAnimatedValue();
            mDx = fromX + (toX - fromX) * f;
            mDy = fromY * (1 - f);
            mRecyclerView.invalidate();
        });
        mRecover.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRecover = null;
                mSelected = null;
                mActionState = ACTION_STATE_IDLE;
                if (direction != 0) {
                    // AndroidX leaves a swiped item hidden until the adapter removes or rebinds
                    // it, so an item the adapter keeps stays swiped out there but comes back here.
                    mCallback.onSwiped(vh, direction);
                    // The item stays swiped out until the adapter changes it; once the swipe has
                    // been handled, a holder still shown is put back.
                    mRecyclerView.post(() -> mCallback.clearView(mRecyclerView, vh));
                } else {
                    mCallback.clearView(mRecyclerView, vh);
                }
                mRecyclerView.invalidate();
            }
        });
        mRecover.start();
    }

    private int swipedDirection(RecyclerView.ViewHolder vh) {
        int flags = directionFlags(vh, ACTION_STATE_SWIPE);
        if (mDx == 0) {
            return 0;
        }
        int dir = mDx > 0 ? RIGHT : LEFT;
        if ((flags & dir) == 0) {
            return 0;
        }
        float velocity = 0;
        if (mVelocity != null) {
            float density = mRecyclerView.getResources().getDisplayMetrics().density;
            mVelocity.computeCurrentVelocity(1000, mCallback.getSwipeVelocityThreshold(800 * density));
            velocity = mVelocity.getXVelocity();
            float escape = mCallback.getSwipeEscapeVelocity(120 * density);
            if (Math.signum(velocity) == Math.signum(mDx) && Math.abs(velocity) >= escape) {
                return dir;
            }
        }
        return Math.abs(mDx) >= mRecyclerView.getWidth() * mCallback.getSwipeThreshold(vh) ? dir : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            int save = c.save();
            mCallback.onChildDraw(c, parent, mSelected, mDx, mDy, mActionState, mRecover == null);
            c.restoreToCount(save);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            int save = c.save();
            mCallback.onChildDrawOver(c, parent, mSelected, mDx, mDy, mActionState, mRecover == null);
            c.restoreToCount(save);
        }
    }

    /** Says which swipe and drag directions each item allows, and is told of swipes and moves. */
    public abstract static class Callback {
        public static final int DEFAULT_DRAG_ANIMATION_DURATION = 200;
        public static final int DEFAULT_SWIPE_ANIMATION_DURATION = 250;

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        /** START and END turned into LEFT and RIGHT for the layout direction. */
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
            int out = 0;
            for (int state = 0; state < 3; state++) {
                int b = (flags >> (state * DIRECTION_FLAG_COUNT)) & ACTION_MODE_IDLE_MASK;
                int abs = b & ~(START | END);
                if ((b & START) != 0) {
                    abs |= rtl ? RIGHT : LEFT;
                }
                if ((b & END) != 0) {
                    abs |= rtl ? LEFT : RIGHT;
                }
                out |= abs << (state * DIRECTION_FLAG_COUNT);
            }
            return out;
        }

        final int getAbsoluteMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return convertToAbsoluteDirection(getMovementFlags(recyclerView, viewHolder), recyclerView.getLayoutDirection());
        }

        boolean hasDragFlag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return (getAbsoluteMovementFlags(recyclerView, viewHolder) & (ACTION_MODE_IDLE_MASK << (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT))) != 0;
        }

        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return k(recyclerView, viewHolder);
        }

        public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returns 0 in this stub, so an item whose Callback overrides neither this nor
            // getMovementFlags can be neither swiped nor dragged. AndroidX declares
            // getMovementFlags, onMove and onSwiped abstract.
            return 0;
        }

        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return y(recyclerView, viewHolder, target);
        }

        public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        /**
         * Empty in this stub, whereas AndroidX's default scrolls the list to the target position
         * when the dragged item reaches the padded edge. It also lets a layout manager that is a
         * ViewDropHandler prepare the drop.
         */
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                            RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            B(viewHolder, direction);
        }

        public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        public boolean isLongPressDragEnabled() {
            return r();
        }

        public boolean r() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return q();
        }

        public boolean q() {
            return true;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return j(viewHolder);
        }

        public float j(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return m(viewHolder);
        }

        public float m(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getSwipeEscapeVelocity(float defaultValue) {
            return l(defaultValue);
        }

        public float l(float defaultValue) {
            return defaultValue;
        }

        public float getSwipeVelocityThreshold(float defaultValue) {
            return n(defaultValue);
        }

        public float n(float defaultValue) {
            return defaultValue;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            A(viewHolder, actionState);
        }

        public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            c(recyclerView, viewHolder);
        }

        public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only the translation is reset; AndroidX also restores the elevation that its
            // onChildDraw raised.
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        public void u(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only the translation is set, whereas AndroidX also lifts the item's elevation above
            // its siblings while isCurrentlyActive is true.
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            // AndroidX takes these durations from the RecyclerView's item animator when there is
            // one: its move duration for drags and its remove duration otherwise. It falls back to
            // the fixed defaults only when there is no animator.
            return animationType == ANIMATION_TYPE_DRAG ? DEFAULT_DRAG_ANIMATION_DURATION : DEFAULT_SWIPE_ANIMATION_DURATION;
        }
    }
}
