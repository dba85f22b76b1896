// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a ViewGroup that
// creates and binds a child view (a ViewHolder) for every adapter item, has its LayoutManager place
// them one after another, and scrolls them (touch drags and flings, scrollBy, scrollToPosition,
// smoothScrollToPosition), telling its OnScrollListeners. Adapter notify calls add, remove, move
// and rebind holders. All items are laid out (no view recycling while the adapter stays the same).
// Shortened names that callers override or use, each tied to the real member:
// T1 = smoothScrollToPosition; Adapter: I = onViewRecycled; RecycledViewPool: i = putRecycledView;
// LayoutManager: h0 = getPaddingBottom, T1 = supportsPredictiveItemAnimations. onSaveInstanceState and
// onRestoreInstanceState are public here, as the app's fragments call them. OnScrollListener: a = onScrollStateChanged, b = onScrolled
// (callers override either name).
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    ItemAnimator mItemAnimator;
    RecycledViewPool mPool = new RecycledViewPool();
    /** Holders in adapter order; child i of this view group is mHolders.get(i).itemView, followed
     * by views of removed holders that the item animator is still running. */
    final List<ViewHolder> mHolders = new ArrayList<>();
    final List<ViewHolder> mRemoving = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    final List<OnItemTouchListener> mItemTouchListeners = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private OnItemTouchListener mActiveTouchListener;
    private OnFlingListener mOnFlingListener;
    private final AdapterDataObserver mObserver = new DataObserver();
    private final State mState = new State();
    private final Recycler mRecycler = new Recycler();
    private boolean mHasFixedSize;
    private int mCacheSize = 2;
    int mScrollOffset;
    int mContentExtent;
    private int mPendingPosition = NO_POSITION;
    private int mPendingOffset;
    private int mScrollState = SCROLL_STATE_IDLE;
    private ValueAnimator mSmoothScroll;
    private final OverScroller mScroller;
    private VelocityTracker mVelocity;
    private float mLastX, mLastY, mDownX, mDownY;
    private final int mTouchSlop, mMinFling, mMaxFling;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes only reach ViewGroup here; a layout manager named in the XML attributes is
     * not created, unlike the library, where the constructor instantiates it.
     */
    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        mItemAnimator = new DefaultItemAnimator();
        mItemAnimator.mListener = this::onAnimationFinished;
        setWillNotDraw(false);
        setNestedScrollingEnabled(true);
        setClipToPadding(true);
        setFocusableInTouchMode(true);
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        stopScroll();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder h : new ArrayList<>(mHolders)) {
            discard(h);
        }
        mHolders.clear();
        removeAllViews();
        mRemoving.clear();
        mScrollOffset = 0;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
            // A holder is created, bound and added as a child for every adapter item at once. The
            // library binds only the items that fit the viewport and recycles them as they scroll.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                insertHolder(i);
            }
        }
        requestLayout();
    }

    /**
     * removeAndRecycleExistingViews is ignored and every holder is discarded through setAdapter.
     * In the library, passing false keeps the existing views and rebinds them for the new adapter.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        if (mItemAnimator != null) {
            mItemAnimator.endAnimations();
            mItemAnimator.mListener = null;
        }
        mItemAnimator = animator;
        if (animator != null) {
            animator.mListener = this::onAnimationFinished;
        }
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    /**
     * The flag is only stored and never read. In the library, a fixed size lets item changes skip
     * a full relayout.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    /**
     * The size is stored but never used. The library uses it to size its cache of off-screen views
     * kept before they go to the pool.
     */
    public void setItemViewCacheSize(int size) {
        mCacheSize = size;
    }

    public RecycledViewPool getRecycledViewPool() {
        return mPool;
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        mPool = pool != null ? pool : new RecycledViewPool();
    }

    // ---- holders ----

    private ViewHolder createHolder(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder h = mPool.getRecycledView(type);
        if (h == null) {
            h = mAdapter.createViewHolder(this, type);
        }
        h.mItemViewType = type;
        h.mOwner = this;
        h.mBindingAdapter = mAdapter;
        h.mRemoved = false;
        return h;
    }

    private void insertHolder(int position) {
        ViewHolder h = createHolder(position);
        mHolders.add(position, h);
        h.mPosition = position;
        bind(h, position, Collections.emptyList());
        LayoutParams lp = h.itemView.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) h.itemView.getLayoutParams() : null;
        if (lp == null) {
            ViewGroup.LayoutParams given = h.itemView.getLayoutParams();
            lp = given == null ? generateDefaultLayoutParams() : (LayoutParams) generateLayoutParams(given);
        }
        lp.mViewHolder = h;
        if (h.itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
        }
        addViewInLayout(h.itemView, position, lp, true);
        if (isAttachedToWindow()) {
            mAdapter.onViewAttachedToWindow(h);
        }
    }

    private void bind(ViewHolder h, int position, List<Object> payloads) {
        h.mPosition = position;
        h.mItemId = mAdapter.hasStableIds() ? mAdapter.getItemId(position) : NO_ID;
        mAdapter.onBindViewHolder(h, position, payloads);
    }

    private void discard(ViewHolder h) {
        h.mPosition = NO_POSITION;
        h.mRemoved = true;
        if (mAdapter != null) {
            mAdapter.onViewRecycled(h);
        }
        if (h.isRecyclable()) {
            mPool.putRecycledView(h);
        }
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
    }

    void onAnimationFinished(ViewHolder h) {
        if (mRemoving.remove(h)) {
            removeViewInLayout(h.itemView);
            h.itemView.setAlpha(1f);
            h.itemView.setTranslationX(0);
            h.itemView.setTranslationY(0);
            discard(h);
            invalidate();
        }
    }

    private void removeHolders(int start, int count) {
        for (int i = 0; i < count && start < mHolders.size(); i++) {
            ViewHolder h = mHolders.remove(start);
            h.mPosition = NO_POSITION;
            h.mRemoved = true;
            if (mItemAnimator != null && isAttachedToWindow() && getWindowVisibility() == VISIBLE) {
                // Kept as a child until the animator is done with it.
                mRemoving.add(h);
                detachViewFromParent(h.itemView);
                attachViewToParent(h.itemView, getChildCount(), h.itemView.getLayoutParams());
                if (mItemAnimator.animateRemove(h)) {
                    postAnimationRun();
                }
            } else {
                removeViewInLayout(h.itemView);
                discard(h);
            }
        }
        renumber();
    }

    private boolean mAnimationRunPosted;

    private void postAnimationRun() {
        if (!mAnimationRunPosted) {
            mAnimationRunPosted = true;
            post(() -> {
                mAnimationRunPosted = false;
                if (mItemAnimator != null) {
                    mItemAnimator.runPendingAnimations();
                }
            });
        }
    }

    /** Brings holders in line with the adapter after notifyDataSetChanged: the same holders are
     * rebound where the view type stays, others are made anew. */
    void onDataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        while (mHolders.size() > count) {
            ViewHolder h = mHolders.remove(mHolders.size() - 1);
            removeViewInLayout(h.itemView);
            discard(h);
        }
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder h = mHolders.get(i);
            if (h.mItemViewType != mAdapter.getItemViewType(i) || h.itemView.getParent() != this) {
                mHolders.remove(i);
                removeViewInLayout(h.itemView);
                discard(h);
                insertHolder(i);
            } else {
                bind(h, i, Collections.emptyList());
            }
        }
        while (mHolders.size() < count) {
            insertHolder(mHolders.size());
        }
        requestLayout();
        invalidate();
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            onDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            for (int i = positionStart; i < positionStart + itemCount && i < mHolders.size(); i++) {
                ViewHolder h = mHolders.get(i);
                if (h.mItemViewType != mAdapter.getItemViewType(i)) {
                    mHolders.remove(i);
                    removeViewInLayout(h.itemView);
                    discard(h);
                    insertHolder(i);
                } else {
                    bind(h, i, payloads);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                insertHolder(positionStart + i);
            }
            renumber();
            if (mItemAnimator != null && isAttachedToWindow()) {
                boolean run = false;
                for (int i = 0; i < itemCount; i++) {
                    run |= mItemAnimator.animateAdd(mHolders.get(positionStart + i));
                }
                if (run) {
                    postAnimationRun();
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            removeHolders(positionStart, itemCount);
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                int from = fromPosition > toPosition ? fromPosition + i : fromPosition;
                int to = fromPosition > toPosition ? toPosition + i : toPosition + itemCount - 1;
                ViewHolder h = mHolders.remove(from);
                mHolders.add(to, h);
                detachViewFromParent(h.itemView);
                attachViewToParent(h.itemView, to, h.itemView.getLayoutParams());
            }
            renumber();
            requestLayout();
        }
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view whose parent is null throws here, since it is not this view's child. The library
        // throws only when the parent is another view, and otherwise reads the holder from the
        // layout params.
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (child.getParent() != this || !(lp instanceof LayoutParams)) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) lp).mViewHolder;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View v = findContainingItemView(view);
        return v == null ? null : getChildViewHolder(v);
    }

    public View findContainingItemView(View view) {
        Object parent = view.getParent();
        while (parent != null && parent != this && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    /**
     * This returns the adapter position. In the library, the layout position can differ from it
     * while adapter updates are still pending.
     */
    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public long getChildItemId(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_ID : h.getItemId();
    }

    /**
     * Any position in range gives a holder, because every item has one. In the library, off-screen
     * positions give null.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    /**
     * This is the same lookup as by adapter position, with no separate layout positions.
     */
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public ViewHolder findViewHolderForItemId(long id) {
        for (ViewHolder h : mHolders) {
            if (h.mItemId == id && id != NO_ID) {
                return h;
            }
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            View c = mHolders.get(i).itemView;
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) {
                return c;
            }
        }
        return null;
    }

    // ---- measuring and layout ----

    boolean isVerticalLayout() {
        return mLayout == null || mLayout.canScrollVertically() || !mLayout.canScrollHorizontally();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        if (mLayout == null) {
            setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec),
                    resolveSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = isVerticalLayout();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int cross = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? 0 : (vertical ? w : h);
        int[] size = mLayout.measureContent(this, cross);
        if (vertical) {
            int contentH = size[1] + getPaddingTop() + getPaddingBottom();
            int contentW = (cross > 0 ? cross : size[0] + getPaddingLeft() + getPaddingRight());
            setMeasuredDimension(resolveSize(Math.max(contentW, getSuggestedMinimumWidth()), widthSpec),
                    resolveSize(Math.max(contentH, getSuggestedMinimumHeight()), heightSpec));
        } else {
            int contentW = size[0] + getPaddingLeft() + getPaddingRight();
            int contentH = (cross > 0 ? cross : size[1] + getPaddingTop() + getPaddingBottom());
            setMeasuredDimension(resolveSize(Math.max(contentW, getSuggestedMinimumWidth()), widthSpec),
                    resolveSize(Math.max(contentH, getSuggestedMinimumHeight()), heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        mState.mItemCount = mAdapter == null ? 0 : mAdapter.getItemCount();
        mLayout.onLayoutChildren(mRecycler, mState);
        if (mPendingPosition != NO_POSITION) {
            int pos = mPendingPosition;
            mPendingPosition = NO_POSITION;
            int target = mLayout.startOf(pos) - mPendingOffset;
            scrollToOffset(target, true);
        } else {
            scrollToOffset(mScrollOffset, false);
        }
        mLayout.onLayoutCompleted(mState);
    }

    int viewportExtent() {
        return isVerticalLayout() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int maxScroll() {
        return Math.max(0, mContentExtent - viewportExtent());
    }

    /** Moves the content so that the scroll offset is target (clamped); returns the distance moved. */
    private int scrollToOffset(int target, boolean notify) {
        int clamped = Math.max(0, Math.min(target, maxScroll()));
        int delta = clamped - mScrollOffset;
        if (mLayout != null) {
            mLayout.placeChildren(this, clamped);
        }
        mScrollOffset = clamped;
        if (notify || delta != 0) {
            boolean v = isVerticalLayout();
            dispatchOnScrolled(v ? 0 : delta, v ? delta : 0);
        }
        invalidate();
        return delta;
    }

    // ---- scrolling ----

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        int d = isVerticalLayout() ? (mLayout.canScrollVertically() ? y : 0) : (mLayout.canScrollHorizontally() ? x : 0);
        if (d != 0) {
            scrollToOffset(mScrollOffset + d, false);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Absolute scrolling is not supported, as in the library.
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    void scrollToPositionWithOffset(int position, int offset) {
        stopScroll();
        mPendingPosition = position;
        mPendingOffset = offset;
        if (isLaidOut() && !isLayoutRequested() && mLayout != null) {
            mPendingPosition = NO_POSITION;
            scrollToOffset(mLayout.startOf(position) - offset, true);
        } else {
            requestLayout();
        }
    }

    /**
     * The layout manager's smoothScrollToPosition is bypassed, so an override of it is never
     * called here. The library delegates to it, and does not jump when the view is not yet laid
     * out.
     */
    public void smoothScrollToPosition(int position) {
        if (mLayout == null || mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        if (!isLaidOut()) {
            scrollToPosition(position);
            return;
        }
        smoothScrollToOffset(mLayout.startOf(position));
    }

    public void smoothScrollBy(int dx, int dy) {
        smoothScrollToOffset(mScrollOffset + (isVerticalLayout() ? dy : dx));
    }

    private void smoothScrollToOffset(int target) {
        stopScroll();
        int to = Math.max(0, Math.min(target, maxScroll()));
        if (to == mScrollOffset) {
            return;
        }
        mSmoothScroll = ValueAnimator.ofInt(mScrollOffset, to);
        // The offset is animated with a ValueAnimator whose duration is 100 ms plus a quarter
        // millisecond per pixel, capped at 500 ms. For example, 800 px takes 100 + 200 = 300 ms
        // and 2000 px takes 500 ms. The library uses the layout manager's smooth scroller instead.
        mSmoothScroll.setDuration(Math.min(500, 100 + Math.abs(to - mScrollOffset) / 4));
        mSmoothScroll.addUpdateListener(a -> scrollToOffset((Integer) a.getAnimatedValue(), false));
        mSmoothScroll.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mSmoothScroll == animation) {
                    mSmoothScroll = null;
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        setScrollState(SCROLL_STATE_SETTLING);
        mSmoothScroll.start();
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) {
            return false;
        }
        int v = isVerticalLayout() ? velocityY : velocityX;
        if (Math.abs(v) < mMinFling) {
            return false;
        }
        if (mOnFlingListener != null && mOnFlingListener.onFling(velocityX, velocityY)) {
            // The result is whether the listener started a settling scroll, rather than true as in
            // the library. A listener that returns true without scrolling makes this return false.
            return mScrollState == SCROLL_STATE_SETTLING;
        }
        stopScroll();
        v = Math.max(-mMaxFling, Math.min(v, mMaxFling));
        mScroller.fling(0, mScrollOffset, 0, v, 0, 0, 0, maxScroll());
        setScrollState(SCROLL_STATE_SETTLING);
        postOnAnimation(mFlingStep);
        return true;
    }

    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (mScrollState != SCROLL_STATE_SETTLING || mSmoothScroll != null) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                scrollToOffset(mScroller.getCurrY(), false);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public void stopScroll() {
        if (mSmoothScroll != null) {
            ValueAnimator a = mSmoothScroll;
            mSmoothScroll = null;
            a.cancel();
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        removeCallbacks(mFlingStep);
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mOnFlingListener = listener;
    }

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        // The layout manager is not told of the new state, and leaving the settling state does not
        // stop the scrollers. The library does both.
        mScrollState = state;
        onScrollStateChanged(state);
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrollStateChanged(this, state);
        }
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        // Zeros are passed where the library passes the current getScrollX and getScrollY for both
        // the old and new values.
        onScrollChanged(0, 0, 0, 0);
        onScrolled(dx, dy);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.remove(listener);
        if (mActiveTouchListener == listener) {
            mActiveTouchListener = null;
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return isVerticalLayout() ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return isVerticalLayout() ? Math.max(mContentExtent, viewportExtent()) : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return isVerticalLayout() ? viewportExtent() : 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return isVerticalLayout() ? 0 : mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return isVerticalLayout() ? 0 : Math.max(mContentExtent, viewportExtent());
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return isVerticalLayout() ? 0 : viewportExtent();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mLayout == null || !mLayout.canScrollVertically()) {
            return false;
        }
        return direction < 0 ? mScrollOffset > 0 : mScrollOffset < maxScroll();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mLayout == null || !mLayout.canScrollHorizontally()) {
            return false;
        }
        return direction < 0 ? mScrollOffset > 0 : mScrollOffset < maxScroll();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveTouchListener = null;
        }
        for (OnItemTouchListener l : new ArrayList<>(mItemTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = l;
                return true;
            }
        }
        if (mLayout == null) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                trackVelocity(e);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    stopScroll();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(e);
                float d = isVerticalLayout() ? e.getY() - mDownY : e.getX() - mDownX;
                if (Math.abs(d) > mTouchSlop) {
                    mLastX = e.getX();
                    mLastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    startNestedScroll(isVerticalLayout() ? SCROLL_AXIS_VERTICAL : SCROLL_AXIS_HORIZONTAL);
                    return true;
                }
                return false;
            default:
                return mScrollState == SCROLL_STATE_DRAGGING;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mActiveTouchListener == null) {
            // When this view itself took the touch, its listeners still get to claim the gesture.
            for (OnItemTouchListener l : new ArrayList<>(mItemTouchListeners)) {
                if (l.onInterceptTouchEvent(this, e) && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                    mActiveTouchListener = l;
                    return true;
                }
            }
        }
        if (mActiveTouchListener != null) {
            mActiveTouchListener.onTouchEvent(this, e);
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        trackVelocity(e);
        boolean vertical = isVerticalLayout();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = mLastX - e.getX(), dy = mLastY - e.getY();
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    float d = vertical ? e.getY() - mDownY : e.getX() - mDownX;
                    if (Math.abs(d) <= mTouchSlop) {
                        return true;
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                    startNestedScroll(vertical ? SCROLL_AXIS_VERTICAL : SCROLL_AXIS_HORIZONTAL);
                }
                mLastX = e.getX();
                mLastY = e.getY();
                int ddx = vertical ? 0 : Math.round(dx), ddy = vertical ? Math.round(dy) : 0;
                int[] consumed = new int[2];
                if (dispatchNestedPreScroll(ddx, ddy, consumed, null)) {
                    ddx -= consumed[0];
                    ddy -= consumed[1];
                }
                int before = mScrollOffset;
                scrollBy(ddx, ddy);
                int moved = mScrollOffset - before;
                dispatchNestedScroll(vertical ? 0 : moved, vertical ? moved : 0,
                        vertical ? 0 : ddx - moved, vertical ? ddy - moved : 0, null);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                boolean flung = false;
                if (mScrollState == SCROLL_STATE_DRAGGING && mVelocity != null) {
                    mVelocity.computeCurrentVelocity(1000, mMaxFling);
                    float vx = -mVelocity.getXVelocity(), vy = -mVelocity.getYVelocity();
                    if (!dispatchNestedPreFling(vx, vy)) {
                        dispatchNestedFling(vx, vy, true);
                        flung = fling((int) vx, (int) vy);
                    }
                }
                endTouch(flung);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                return true;
            default:
                return true;
        }
    }

    private void endTouch(boolean flung) {
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
        stopNestedScroll();
        if (!flung && mScrollState == SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : mItemTouchListeners) {
            l.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    // ---- window, layout params, state ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null) {
            for (ViewHolder h : mHolders) {
                mAdapter.onViewAttachedToWindow(h);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mItemAnimator != null) {
            mItemAnimator.endAnimations();
        }
        if (mAdapter != null) {
            for (ViewHolder h : mHolders) {
                mAdapter.onViewDetachedFromWindow(h);
            }
        }
    }

    /**
     * Decorations can only draw, because ItemDecoration here has no getItemOffsets. In the
     * library, item insets come from it, and adding a decoration also requests a layout.
     */
    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        invalidate();
    }

    @Override
    public void onDraw(android.graphics.Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : new ArrayList<>(mDecorations)) {
            d.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(android.graphics.Canvas c) {
        super.draw(c);
        for (ItemDecoration d : new ArrayList<>(mDecorations)) {
            d.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // With no layout manager, this falls back to MATCH_PARENT by WRAP_CONTENT. The library
        // throws IllegalStateException there.
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The layout manager is not consulted and no check is made. The library throws without a
        // layout manager and delegates to its generateLayoutParams with the context and
        // attributes.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout != null) {
            return mLayout.generateLayoutParams(p);
        }
        // Without a layout manager this wraps the params. The library throws
        // IllegalStateException.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the scroll offset is saved. The library saves the layout manager's own state
        // through its onSaveInstanceState and hands it back on restore.
        SavedState s = new SavedState(super.onSaveInstanceState());
        s.mOffset = mScrollOffset;
        return s;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());
        if (isLaidOut() && !isLayoutRequested()) {
            scrollToOffset(s.mOffset, true);
        } else {
            mScrollOffset = s.mOffset;
            requestLayout();
        }
    }

    static class SavedState extends View.BaseSavedState {
        int mOffset;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            mOffset = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mOffset);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    // ---- shortened name used by callers ----

    public void T1(int position) {
        smoothScrollToPosition(position);
    }

    // ---- nested types ----

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mRemoved;
        int mRecycleBlocks;
        RecyclerView mOwner;
        Adapter mBindingAdapter;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            if (mOwner == null || mRemoved || mPosition == NO_POSITION) {
                return NO_POSITION;
            }
            Adapter outer = mOwner.getAdapter();
            if (outer instanceof ConcatAdapter && mBindingAdapter != outer) {
                return ((ConcatAdapter) outer).localPosition(mPosition);
            }
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mRemoved ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getOldPosition() {
            // This is always NO_POSITION. In the library, it gives the position before an adapter
            // change while animations run.
            return NO_POSITION;
        }

        public final Adapter getBindingAdapter() {
            return mBindingAdapter;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecycleBlocks = recyclable ? Math.max(0, mRecycleBlocks - 1) : mRecycleBlocks + 1;
        }

        public final boolean isRecyclable() {
            return mRecycleBlocks == 0;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position="
                    + mPosition + " id=" + mItemId + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (!mObservers.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            holder.mBindingAdapter = this;
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public void onViewRecycled(VH holder) {
            I(holder);
        }

        /** Shortened name of onViewRecycled in one build (subclasses call super.I). */
        public void I(VH holder) {
        }

        /**
         * Nothing in this stub calls this method. The library calls it when a holder with
         * transient state cannot be recycled.
         */
        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** Told of a fling before the list flings; true when it moved the list itself. */
    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    /** Told of scrolls. Callers override either the real names or the shortened ones
     * (a = onScrollStateChanged, b = onScrolled), which the real ones call. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            a(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            b(recyclerView, dx, dy);
        }

        public void a(RecyclerView recyclerView, int newState) {
        }

        public void b(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Draws under (onDraw) or over (onDrawOver) the items. */
    public abstract static class ItemDecoration {
        public void onDraw(android.graphics.Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(android.graphics.Canvas c, RecyclerView parent, State state) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Holders kept by view type for reuse when items are made again. */
    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseArray<Integer> mMax = new SparseArray<>();

        public void clear() {
            mScrap.clear();
        }

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            while (list != null && list.size() > max) {
                list.remove(list.size() - 1);
            }
        }

        public int getRecycledViewCount(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            return list == null ? 0 : list.size();
        }

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder scrap) {
            i(scrap);
        }

        /** Shortened name that callers override: putRecycledView (keeps the holder). */
        public void i(ViewHolder scrap) {
            int type = scrap.getItemViewType();
            ArrayList<ViewHolder> list = mScrap.get(type);
            if (list == null) {
                list = new ArrayList<>();
                mScrap.put(type, list);
            }
            if (list.size() < mMax.get(type, 5) && !list.contains(scrap)) {
                scrap.mPosition = NO_POSITION;
                scrap.mItemId = NO_ID;
                list.add(scrap);
            }
        }
    }

    /** Passed to LayoutManager.onLayoutChildren; holders are owned by the RecyclerView itself. */
    public final class Recycler {
        public View getViewForPosition(int position) {
            // This returns the already bound view at that index without binding or recycling. The
            // library may take it from its caches or the pool and bind it.
            return mHolders.get(position).itemView;
        }

        /**
         * This is an empty body; the library clears its attached scrap and cached views.
         */
        public void clear() {
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            // This is always false, because there is no pre-layout pass. In the library, it is
            // true during the pre-layout pass for predictive animations.
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getBindingAdapterPosition();
        }

        public int getViewLayoutPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getLayoutPosition();
        }
    }

    /**
     * Places the RecyclerView's children. Subclasses measure every child (measureContent), give the
     * content position of each along the scroll axis, and place them for a scroll offset.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        boolean mPrefetch = true;
        /** Content rectangles of the children, in holder order: left, top, right, bottom. */
        int[][] mRects = new int[0][];

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            }
            return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        /** Shortened name used by callers: supportsPredictiveItemAnimations. */
        public boolean T1() {
            return supportsPredictiveItemAnimations();
        }

        public void setItemPrefetchEnabled(boolean enabled) {
            // The flag is only stored. The library uses it to prefetch items during scrolling.
            mPrefetch = enabled;
        }

        public final boolean isItemPrefetchEnabled() {
            return mPrefetch;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
            // This measures and places children itself. The library's base onLayoutChildren does
            // no layout and leaves it to subclasses.
            if (mRecyclerView != null) {
                mRecyclerView.mContentExtent = computeRects(mRecyclerView);
            }
        }

        public void onLayoutCompleted(State state) {
        }

        public void scrollToPosition(int position) {
            // This jumps with an offset of 0. The library's base scrollToPosition does nothing,
            // and subclasses implement it.
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPositionWithOffset(position, 0);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.smoothScrollToPosition(position);
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.mHolders.size();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null || index < 0 || index >= mRecyclerView.mHolders.size() ? null
                    : mRecyclerView.mHolders.get(index).itemView;
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        public View findViewByPosition(int position) {
            return getChildAt(position);
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildLayoutPosition(view);
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        /** h0 = getPaddingBottom, shortened (overridable: the layout reserves it below the last item). */
        public int h0() {
            return getPaddingBottom();
        }

        /** Measures the children for the given cross size (0 = unbounded) and returns the content
         * size {width, height} without padding. */
        int[] measureContent(RecyclerView rv, int cross) {
            int extent = computeRects(rv, cross);
            int c = 0;
            for (int[] r : mRects) {
                c = Math.max(c, rv.isVerticalLayout() ? r[2] : r[3]);
            }
            return rv.isVerticalLayout() ? new int[]{c, extent} : new int[]{extent, c};
        }

        int computeRects(RecyclerView rv) {
            boolean v = rv.isVerticalLayout();
            int cross = v ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                    : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
            return computeRects(rv, Math.max(cross, 0));
        }

        /** Fills mRects with the content position of each child, measuring them; returns the
         * content extent along the scroll axis (including the trailing h0() space). */
        abstract int computeRects(RecyclerView rv, int cross);

        void measureChild(View child, int widthSpec, int heightSpec) {
            child.measure(widthSpec, heightSpec);
        }

        static int childSpec(int available, int size, boolean bounded) {
            if (size >= 0) {
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
            if (size == ViewGroup.LayoutParams.MATCH_PARENT && bounded) {
                return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
            }
            return bounded ? MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        /** Content start of item position along the scroll axis. */
        int startOf(int position) {
            if (position < 0 || position >= mRects.length) {
                return position < 0 ? 0 : Integer.MAX_VALUE / 2;
            }
            boolean v = mRecyclerView == null || mRecyclerView.isVerticalLayout();
            MarginLayoutParams lp = (MarginLayoutParams) getChildAt(position).getLayoutParams();
            return v ? mRects[position][1] - lp.topMargin : mRects[position][0] - lp.leftMargin;
        }

        void placeChildren(RecyclerView rv, int offset) {
            boolean v = rv.isVerticalLayout();
            int n = Math.min(mRects.length, rv.mHolders.size());
            for (int i = 0; i < n; i++) {
                int[] r = mRects[i];
                int dx = rv.getPaddingLeft() - (v ? 0 : offset);
                int dy = rv.getPaddingTop() - (v ? offset : 0);
                rv.mHolders.get(i).itemView.layout(r[0] + dx, r[1] + dy, r[2] + dx, r[3] + dy);
            }
        }
    }

    /** Runs add, remove, move and change animations of holders; subclasses do the animating and
     * call the dispatch methods when done. */
    public abstract static class ItemAnimator {
        public static final int FLAG_CHANGED = 2;
        public static final int FLAG_REMOVED = 8;
        public static final int FLAG_INVALIDATED = 4;
        public static final int FLAG_MOVED = 2048;
        interface Listener {
            void onAnimationFinished(ViewHolder holder);
        }

        Listener mListener;
        private final List<ItemAnimatorFinishedListener> mFinished = new ArrayList<>();
        private long mAddDuration = 120, mRemoveDuration = 120, mMoveDuration = 250, mChangeDuration = 250;

        public interface ItemAnimatorFinishedListener {
            void onAnimationsFinished();
        }

        public static class ItemHolderInfo {
            public int left, top, right, bottom, changeFlags;

            public ItemHolderInfo setFrom(ViewHolder holder) {
                View v = holder.itemView;
                left = v.getLeft();
                top = v.getTop();
                right = v.getRight();
                bottom = v.getBottom();
                return this;
            }
        }

        public abstract boolean animateRemove(ViewHolder holder);

        public abstract boolean animateAdd(ViewHolder holder);

        public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo pre, ItemHolderInfo post) {
            // This finishes the new holder at once and returns false. In the library,
            // animateChange is abstract, and animateAdd and animateRemove belong to
            // SimpleItemAnimator rather than to ItemAnimator.
            dispatchAnimationFinished(newHolder);
            return false;
        }

        public abstract void runPendingAnimations();

        public abstract void endAnimation(ViewHolder item);

        public abstract void endAnimations();

        public abstract boolean isRunning();

        public final boolean isRunning(ItemAnimatorFinishedListener listener) {
            boolean running = isRunning();
            if (listener != null) {
                if (running) {
                    mFinished.add(listener);
                } else {
                    listener.onAnimationsFinished();
                }
            }
            return running;
        }

        public final void dispatchAnimationFinished(ViewHolder holder) {
            onAnimationFinished(holder);
            if (mListener != null) {
                mListener.onAnimationFinished(holder);
            }
        }

        public void onAnimationFinished(ViewHolder holder) {
        }

        public final void dispatchAnimationStarted(ViewHolder holder) {
            onAnimationStarted(holder);
        }

        public void onAnimationStarted(ViewHolder holder) {
        }

        public final void dispatchAnimationsFinished() {
            for (ItemAnimatorFinishedListener l : new ArrayList<>(mFinished)) {
                l.onAnimationsFinished();
            }
            mFinished.clear();
        }

        public boolean canReuseUpdatedViewHolder(ViewHolder holder) {
            return true;
        }

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long d) {
            mAddDuration = d;
        }

        public long getRemoveDuration() {
            return mRemoveDuration;
        }

        public void setRemoveDuration(long d) {
            mRemoveDuration = d;
        }

        public long getMoveDuration() {
            return mMoveDuration;
        }

        public void setMoveDuration(long d) {
            mMoveDuration = d;
        }

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long d) {
            mChangeDuration = d;
        }
    }
}
