// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX RecyclerView):
// places the RecyclerView's items in spanCount columns (or rows), each item going to the shortest
// one; an item whose LayoutParams are full-span takes the whole width below all columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * Lays each item in the shortest column, sized to an equal share of the cross size, and keeps its
 * rect and column for the visibility lookups; full-span items start below the longest column and
 * level all columns.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private int mSpanCount;
    private int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
    /** Column (span index) of each item; -1 for full-span items. */
    private int[] mSpanOf = new int[0];

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
        setSpanCount(spanCount);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Ignores the XML attributes and always makes one vertical column; AndroidX reads span
        // count and orientation from them.
        this(1, VERTICAL);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setOrientation(int orientation) {
        // Any value is kept; AndroidX throws IllegalArgumentException for an orientation other
        // than HORIZONTAL or VERTICAL.
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGapStrategy(int gapStrategy) {
        // Stored only: layout never consults it, and unlike AndroidX an unknown value is not
        // rejected and no layout is requested.
        mGapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return mGapStrategy;
    }

    public void invalidateSpanAssignments() {
        requestLayout();
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        }
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    int computeRects(RecyclerView rv, int cross) {
        int n = rv.mHolders.size();
        int[][] rects = new int[n][];
        mSpanOf = new int[n];
        boolean v = mOrientation == VERTICAL;
        int[] ends = new int[mSpanCount];
        int cell = cross > 0 ? cross / mSpanCount : 0;
        for (int i = 0; i < n; i++) {
            View child = rv.mHolders.get(i).itemView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            boolean full = lp instanceof LayoutParams && ((LayoutParams) lp).isFullSpan();
            int span = 0;
            int start;
            if (full) {
                start = 0;
                for (int e : ends) {
                    start = Math.max(start, e);
                }
                span = -1;
            } else {
                for (int s = 1; s < mSpanCount; s++) {
                    if (ends[s] < ends[span]) {
                        span = s;
                    }
                }
                start = ends[span];
            }
            int avail = full ? cross : cell;
            int crossPos = full ? 0 : cell * span;
            int size;
            if (v) {
                int w = Math.max(0, avail - lp.leftMargin - lp.rightMargin);
                child.measure(cross > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY) : childSpec(0, lp.width, false),
                        childSpec(0, lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, false));
                int l = crossPos + lp.leftMargin, t = start + lp.topMargin;
                rects[i] = new int[]{l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight()};
                size = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                int h = Math.max(0, avail - lp.topMargin - lp.bottomMargin);
                child.measure(childSpec(0, lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width, false),
                        cross > 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY) : childSpec(0, lp.height, false));
                int l = start + lp.leftMargin, t = crossPos + lp.topMargin;
                rects[i] = new int[]{l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight()};
                size = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            mSpanOf[i] = span;
            if (full) {
                Arrays.fill(ends, start + size);
            } else {
                ends[span] = start + size;
            }
        }
        int extent = 0;
        for (int e : ends) {
            extent = Math.max(extent, e);
        }
        mRects = rects;
        return extent + (v ? h0() - getPaddingBottom() : 0);
    }

    private boolean visible(int i, boolean completely) {
        RecyclerView rv = mRecyclerView;
        int[] r = mRects[i];
        boolean v = mOrientation == VERTICAL;
        int a = (v ? r[1] : r[0]) - rv.mScrollOffset, b = (v ? r[3] : r[2]) - rv.mScrollOffset;
        int size = rv.viewportExtent();
        return completely ? a >= 0 && b <= size : b > 0 && a < size;
    }

    /** For each span, the adapter position of its first (or last) visible item, or NO_POSITION. */
    private int[] find(int[] into, boolean first, boolean completely) {
        // A too-short array is replaced here; AndroidX throws IllegalArgumentException instead.
        if (into == null || into.length < mSpanCount) {
            into = new int[mSpanCount];
        }
        Arrays.fill(into, RecyclerView.NO_POSITION);
        int n = mRecyclerView == null ? 0 : Math.min(mRects.length, Math.min(getChildCount(), mSpanOf.length));
        for (int k = 0; k < n; k++) {
            int i = first ? k : n - 1 - k;
            if (!visible(i, completely)) {
                continue;
            }
            for (int s = 0; s < mSpanCount; s++) {
                if ((mSpanOf[i] == s || mSpanOf[i] == -1) && into[s] == RecyclerView.NO_POSITION) {
                    into[s] = i;
                }
            }
        }
        return into;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return find(into, true, false);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return find(into, false, false);
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return find(into, true, true);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return find(into, false, true);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

    /** LayoutParams of a staggered grid item; a full-span item takes every column. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean mFullSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
            mFullSpan = source.mFullSpan;
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return mFullSpan;
        }

        public final int getSpanIndex() {
            // Always 0 in this stub; AndroidX returns the item's column, or -1 when it has none
            // yet.
            return 0;
        }
    }
}
