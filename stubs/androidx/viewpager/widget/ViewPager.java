// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager): shows the pages of a
// PagerAdapter side by side, one screen wide each, keeping the current page and offscreenPageLimit
// pages on each side instantiated. A horizontal drag or setCurrentItem moves between pages; the
// OnPageChangeListeners hear of scrolls, state changes and the selected page, and a PageTransformer
// may restyle the pages as they move.
package androidx.viewpager.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps ItemInfo records for the pages within mOffscreenLimit of the current one, lays each page
 * at its position times the padded width, and scrolls horizontally to show them. Drags and
 * setCurrentItem end in settleTo, which animates the scroll while pageScrolled reports progress to
 * listeners and the transformer; dataSetChanged remaps positions through getItemPosition and
 * repopulates.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenLimit = 1;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private final List<OnAdapterChangeListener> mAdapterChangeListeners = new ArrayList<>();
    private PageTransformer mTransformer;
    private int mScrollState = SCROLL_STATE_IDLE;
    private ValueAnimator mSettle;
    private VelocityTracker mVelocity;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private final int mTouchSlop, mMinFling;
    private int mPendingItem = -1;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    static class ItemInfo {
        Object object;
        int position;
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledPagingTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
        setFocusable(true);
    }

    // ---- adapter and pages ----

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeNonDecorViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            int start = mPendingItem >= 0 ? mPendingItem : 0;
            mPendingItem = -1;
            mCurItem = Math.max(0, Math.min(start, adapter.getCount() - 1));
            populate();
            requestLayout();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(mAdapterChangeListeners)) {
            l.onAdapterChanged(this, old, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    private void removeNonDecorViews() {
        // Removes every child, decor views too; AndroidX keeps children whose LayoutParams are
        // marked isDecor.
        removeAllViews();
    }

    void dataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        boolean started = false;
        int newCur = mCurItem;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int pos = mAdapter.getItemPosition(ii.object);
            if (pos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (!started) {
                mAdapter.startUpdate(this);
                started = true;
            }
            if (pos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i--);
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (ii.position == mCurItem) {
                    newCur = Math.max(0, Math.min(mCurItem, count - 1));
                }
            } else if (pos != ii.position) {
                if (ii.position == mCurItem) {
                    newCur = pos;
                }
                ii.position = pos;
            }
        }
        if (started) {
            mAdapter.finishUpdate(this);
        }
        mCurItem = Math.max(0, Math.min(newCur, count - 1));
        populate();
        requestLayout();
    }

    /** Instantiates the pages around the current one and destroys those further away. */
    void populate() {
        if (mAdapter == null) {
            return;
        }
        // Unlike AndroidX, a count that changed without notifyDataSetChanged is not reported with
        // an IllegalStateException.
        int count = mAdapter.getCount();
        int from = Math.max(0, mCurItem - mOffscreenLimit), to = Math.min(count - 1, mCurItem + mOffscreenLimit);
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < from || ii.position > to) {
                mItems.remove(i--);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int p = from; p <= to; p++) {
            if (infoForPosition(p) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = p;
                ii.object = mAdapter.instantiateItem(this, p);
                mItems.add(ii);
            }
        }
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur == null ? null : cur.object);
        mAdapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    // ---- current item ----

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            // The item is kept and applied by the next setAdapter; AndroidX ignores setCurrentItem
            // when there is no adapter or no page.
            mPendingItem = item;
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            dispatchSelected(item);
        }
        int target = item * pageWidth();
        if (smoothScroll && isLaidOut()) {
            settleTo(target);
        } else {
            stopSettle();
            scrollTo(target, 0);
            pageScrolled(target);
            setScrollState(SCROLL_STATE_IDLE);
            requestLayout();
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenLimit = Math.max(1, limit);
        populate();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored; AndroidX uses it to reverse the drawing order of the
        // pages.
        mTransformer = transformer;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        // Both reverseDrawingOrder and pageLayerType are ignored; AndroidX also applies the layer
        // type to pages while they scroll.
        mTransformer = transformer;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mListeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.remove(listener);
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<>();
        if (mListener != null) {
            all.add(mListener);
        }
        all.addAll(mListeners);
        return all;
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeListener l : listeners()) {
            l.onPageSelected(position);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener l : listeners()) {
            l.onPageScrollStateChanged(state);
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void pageScrolled(int scrollX) {
        int w = pageWidth();
        if (w <= 0) {
            return;
        }
        int position = scrollX / w;
        int px = scrollX - position * w;
        for (OnPageChangeListener l : listeners()) {
            l.onPageScrolled(position, px / (float) w, px);
        }
        if (mTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mTransformer.transformPage(child, (child.getLeft() - getPaddingLeft() - scrollX) / (float) w);
            }
        }
    }

    private void settleTo(int targetX) {
        stopSettle();
        if (getScrollX() == targetX) {
            pageScrolled(targetX);
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        final ValueAnimator a = ValueAnimator.ofInt(getScrollX(), targetX);
        a.setDuration(Math.min(600, 100 + Math.abs(targetX - getScrollX()) / 3));
        a.addUpdateListener(v -> {
            int x = (Integer) v.getAnimatedValue();
            scrollTo(x, 0);
            pageScrolled(x);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSettle == a) {
                    mSettle = null;
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        mSettle = a;
        a.start();
    }

    private void stopSettle() {
        if (mSettle != null) {
            ValueAnimator a = mSettle;
            mSettle = null;
            a.cancel();
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (ii == null || child.getVisibility() == GONE) {
                continue;
            }
            // Every page is one padded width apart, ignoring getPageWidth, and decor views get no
            // gravity placement, unlike AndroidX.
            int left = getPaddingLeft() + ii.position * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (mSettle == null && !mDragging) {
            scrollTo(mCurItem * w, 0);
        }
        pageScrolled(getScrollX());
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = mSettle != null;
                if (mDragging) {
                    stopSettle();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                track(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                // Unlike AndroidX, a horizontally scrollable view inside the page is not given the
                // drag first.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) * .5f > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                stopSettle();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    int max = Math.max(0, (mAdapter.getCount() - 1) * pageWidth());
                    // Dragging stops hard at the first and last page, with no edge glow as
                    // AndroidX shows.
                    int x = (int) Math.max(0, Math.min(max, getScrollX() + (mLastX - ev.getX())));
                    mLastX = ev.getX();
                    scrollTo(x, 0);
                    pageScrolled(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    int w = Math.max(1, pageWidth());
                    float velocity = 0;
                    if (mVelocity != null) {
                        mVelocity.computeCurrentVelocity(1000);
                        velocity = mVelocity.getXVelocity();
                    }
                    int page = getScrollX() / w;
                    float fraction = (getScrollX() - page * w) / (float) w;
                    int target = Math.abs(velocity) > mMinFling && Math.abs(ev.getX() - mDownX) > mTouchSlop
                            ? (velocity > 0 ? page : page + 1) : Math.round(page + fraction);
                    mDragging = false;
                    target = Math.max(0, Math.min(target, mAdapter.getCount() - 1));
                    boolean changed = target != mCurItem;
                    mCurItem = target;
                    populate();
                    if (changed) {
                        dispatchSelected(target);
                    }
                    settleTo(target * w);
                }
                if (mVelocity != null) {
                    mVelocity.recycle();
                    mVelocity = null;
                }
                return true;
            // Secondary pointers are not tracked; AndroidX switches to another finger when the
            // active one lifts.
            default:
                return true;
        }
    }

    private void track(MotionEvent ev) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) {
            return false;
        }
        return direction < 0 ? getScrollX() > 0 : getScrollX() < (mAdapter.getCount() - 1) * pageWidth();
    }

    // ---- state ----

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = mCurItem;
        ss.adapterState = mAdapter == null ? null : mAdapter.saveState();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, getClass().getClassLoader());
            setCurrentItem(ss.position, false);
        } else {
            // Only the position is kept for a later setAdapter; the adapter state is dropped,
            // whereas AndroidX restores it into the next adapter.
            mPendingItem = ss.position;
        }
    }

    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
            adapterState = in.readParcelable(SavedState.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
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

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public int gravity;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    // ---- listener types ----

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }
}
