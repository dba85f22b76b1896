// Stand-in for androidx.viewpager2.widget.ViewPager2 (AndroidX ViewPager2): shows the items of a
// RecyclerView.Adapter as full-size pages in a horizontal (or vertical) RecyclerView that settles
// on one page after each drag, and tells its OnPageChangeCallbacks of scrolls, state changes and
// the selected page.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView that uses a horizontal LinearLayoutManager, settles drags on the nearest
 * page by rounding the scroll offset, and reports scroll offsets, state changes and selections to
 * the registered callbacks; unlike the AndroidX class, it never checks that pages fill the pager,
 * so pages smaller than match_parent are laid out without the IllegalStateException the library
 * throws.
 */
public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private int mOffscreenLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mUserInput = true;
    /** Whether the callbacks have been told of the page shown since the last adapter change. */
    private boolean mSelectionDispatched;
    private PageTransformer mTransformer;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            clampCurrent();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            clampCurrent();
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
                return mUserInput && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(android.view.MotionEvent e) {
                return mUserInput && super.onTouchEvent(e);
            }
        };
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A drag ended without a settle: go to the nearest page.
                    mLastState = newState;
                    settle();
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState == RecyclerView.SCROLL_STATE_SETTLING
                        && offset() % Math.max(1, pageSize()) != 0) {
                    mLastState = newState;
                    settle();
                    return;
                }
                mLastState = newState;
                setState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int size = pageSize();
                if (size <= 0) {
                    return;
                }
                int off = offset();
                int position = off / size;
                int px = off - position * size;
                for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) {
                    c.onPageScrolled(position, px / (float) size, px);
                }
                if (mTransformer != null) {
                    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                        View page = mRecyclerView.getChildAt(i);
                        float p = (isHorizontal() ? page.getLeft() - mRecyclerView.getPaddingLeft()
                                : page.getTop() - mRecyclerView.getPaddingTop()) / (float) size;
                        mTransformer.transformPage(page, p);
                    }
                }
                if (mScrollState == SCROLL_STATE_IDLE && px == 0) {
                    select(position);
                }
            }
        });
        attachViewToParent(mRecyclerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isHorizontal() {
        return mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
    }

    private int pageSize() {
        return isHorizontal() ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    private int offset() {
        return isHorizontal() ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    private void settle() {
        int size = Math.max(1, pageSize());
        int page = Math.round(offset() / (float) size);
        if (page * size == offset()) {
            setState(SCROLL_STATE_IDLE);
            select(page);
            return;
        }
        setState(SCROLL_STATE_SETTLING);
        select(page);
        mRecyclerView.smoothScrollToPosition(page);
    }

    private void setState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) {
                c.onPageScrollStateChanged(state);
            }
        }
    }

    private void select(int position) {
        if (position != mCurrentItem) {
            mCurrentItem = position;
            mSelectionDispatched = true;
            for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) {
                c.onPageSelected(position);
            }
        }
    }

    private void clampCurrent() {
        RecyclerView.Adapter a = getAdapter();
        int count = a == null ? 0 : a.getItemCount();
        if (count > 0 && mCurrentItem >= count) {
            setCurrentItem(count - 1, false);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
        mSelectionDispatched = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter a = getAdapter();
        if (a == null || a.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, a.getItemCount() - 1));
        if (item == mCurrentItem && mScrollState == SCROLL_STATE_IDLE) {
            return;
        }
        select(item);
        if (smoothScroll && mRecyclerView.isLaidOut()) {
            setState(SCROLL_STATE_SETTLING);
            mRecyclerView.smoothScrollToPosition(item);
        } else {
            mRecyclerView.scrollToPosition(item);
        }
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mLayoutManager.getOrientation();
    }

    public void setOffscreenPageLimit(int limit) {
        // Only stores the value, with no range check and no effect on how many pages stay laid
        // out; the AndroidX setter throws IllegalArgumentException for values below 1 other than
        // OFFSCREEN_PAGE_LIMIT_DEFAULT, and it keeps that many pages on each side of the current
        // one.
        mOffscreenLimit = limit;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenLimit;
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInput = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInput;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void setPageTransformer(PageTransformer transformer) {
        mTransformer = transformer;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int w = mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int h = mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l - getPaddingLeft() - getPaddingRight(), h = b - t - getPaddingTop() - getPaddingBottom();
        boolean resized = w != mRecyclerView.getWidth() || h != mRecyclerView.getHeight();
        if (resized) {
            // Pages change size with the pager: stay on the current page.
            mRecyclerView.stopScroll();
        }
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        if (resized) {
            mRecyclerView.scrollToPosition(mCurrentItem);
            setState(SCROLL_STATE_IDLE);
        }
        // The first layout with pages tells the callbacks registered by then which page shows.
        RecyclerView.Adapter a = getAdapter();
        if (!mSelectionDispatched && a != null && a.getItemCount() > 0) {
            mSelectionDispatched = true;
            for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) {
                c.onPageSelected(mCurrentItem);
            }
        }
    }

    /** Told of page scrolls, selections and scroll state changes. Callers override the real names
     * or c (onPageSelected), which the real one calls. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            c(position);
        }

        public void c(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
