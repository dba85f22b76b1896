// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): places the
// RecyclerView's items one after another in a vertical or horizontal list, optionally reversed or
// stacked from the end, and tells which items are visible.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures every holder's item on each layout and keeps one rectangle per position. The find
 * methods then test those rectangles against the scroll offset instead of looking at attached
 * child views. AndroidX LinearLayoutManager lays out and recycles only the children around the
 * visible area.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation;
    boolean mReverseLayout;
    boolean mStackFromEnd;
    int mPrefetchCount = 2;
    boolean mSmoothScrollbar = true;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        mReverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attributes are ignored in this stub, so a manager inflated from XML is always an
        // unreversed vertical list. AndroidX reads orientation, reverseLayout and stackFromEnd
        // from them.
        this(context, VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
        requestLayout();
    }

    public boolean getStackFromEnd() {
        return mStackFromEnd;
    }

    public void setInitialPrefetchItemCount(int count) {
        mPrefetchCount = count;
    }

    public int getInitialPrefetchItemCount() {
        return mPrefetchCount;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        mSmoothScrollbar = enabled;
    }

    /** Extra space to lay out beyond the visible area; every item is laid out here anyway. */
    @Deprecated
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 0;
    }

    @Override
    int computeRects(RecyclerView rv, int cross) {
        int n = rv.mHolders.size();
        int[][] rects = new int[n][];
        boolean v = mOrientation == VERTICAL;
        // A child that matches its parent along the scroll axis takes the whole visible extent
        // (as a ViewPager2 page does) once that is known.
        int along = Math.max(0, rv.viewportExtent());
        int pos = 0;
        for (int i = 0; i < n; i++) {
            View child = rv.mHolders.get(i).itemView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int hMargins = lp.leftMargin + lp.rightMargin, vMargins = lp.topMargin + lp.bottomMargin;
            if (v) {
                child.measure(childSpec(Math.max(0, cross - hMargins), lp.width, cross > 0),
                        childSpec(Math.max(0, along - vMargins), lp.height, along > 0 && lp.height == ViewGroup.LayoutParams.MATCH_PARENT));
                int top = pos + lp.topMargin;
                rects[i] = new int[]{lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(), top + child.getMeasuredHeight()};
                pos = top + child.getMeasuredHeight() + lp.bottomMargin;
            } else {
                child.measure(childSpec(Math.max(0, along - hMargins), lp.width, along > 0 && lp.width == ViewGroup.LayoutParams.MATCH_PARENT),
                        childSpec(Math.max(0, cross - vMargins), lp.height, cross > 0));
                int left = pos + lp.leftMargin;
                rects[i] = new int[]{left, lp.topMargin, left + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight()};
                pos = left + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
        int extent = pos + (v ? h0() - getPaddingBottom() : 0);
        int viewport = Math.max(0, rv.viewportExtent());
        int total = Math.max(extent, viewport);
        int shift = mStackFromEnd && viewport > extent ? viewport - extent : 0;
        for (int[] r : rects) {
            if (mReverseLayout) {
                // Position 0 at the end: mirrored along the scroll axis.
                int a = v ? r[1] : r[0], b = v ? r[3] : r[2];
                r[v ? 1 : 0] = total - b;
                r[v ? 3 : 2] = total - a;
            } else {
                r[v ? 1 : 0] += shift;
                r[v ? 3 : 2] += shift;
            }
        }
        mRects = rects;
        return extent;
    }

    private boolean visible(int i, boolean completely) {
        RecyclerView rv = mRecyclerView;
        if (rv == null || i >= mRects.length) {
            return false;
        }
        int[] r = mRects[i];
        boolean v = mOrientation == VERTICAL;
        int a = (v ? r[1] : r[0]) - rv.mScrollOffset, b = (v ? r[3] : r[2]) - rv.mScrollOffset;
        int size = rv.viewportExtent();
        return completely ? a >= 0 && b <= size : b > 0 && a < size || (a == b && a >= 0 && a < size);
    }

    private int find(boolean first, boolean completely) {
        int n = Math.min(getChildCount(), mRects.length);
        for (int k = 0; k < n; k++) {
            int i = first ? k : n - 1 - k;
            if (visible(i, completely)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findFirstVisibleItemPosition() {
        return find(!mReverseLayout, false);
    }

    public int findLastVisibleItemPosition() {
        return find(mReverseLayout, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return find(!mReverseLayout, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return find(mReverseLayout, true);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

}
