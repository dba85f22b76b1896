// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView): places the
// RecyclerView's items in rows (or columns) of spanCount equal cells; a SpanSizeLookup lets an item
// take several cells. The rows then scroll as a LinearLayoutManager's items do.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the holders out row by row in one pass, starting a new line whenever the next item's spans
 * would overflow the span count. Unlike AndroidX, the pixels left over from cross / spanCount stay
 * empty rather than being spread over the cells.
 */
public class GridLayoutManager extends LinearLayoutManager {
    int mSpanCount;
    SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup != null ? lookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    int computeRects(RecyclerView rv, int cross) {
        int n = rv.mHolders.size();
        int[][] rects = new int[n][];
        boolean v = mOrientation == VERTICAL;
        int lineStart = 0, lineSize = 0, span = 0;
        int cell = cross > 0 ? cross / mSpanCount : 0;
        for (int i = 0; i < n; i++) {
            // Out-of-range span sizes are clamped here, whereas AndroidX throws when an item needs
            // more spans than the grid has.
            int size = Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(i)));
            if (span + size > mSpanCount) {
                lineStart += lineSize;
                lineSize = 0;
                span = 0;
            }
            View child = rv.mHolders.get(i).itemView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int avail = cell * size;
            int crossPos = cell * span;
            if (v) {
                int w = Math.max(0, avail - lp.leftMargin - lp.rightMargin);
                child.measure(cross > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY) : childSpec(0, lp.width, false),
                        childSpec(0, lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, false));
                int l = crossPos + lp.leftMargin, t = lineStart + lp.topMargin;
                rects[i] = new int[]{l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight()};
                lineSize = Math.max(lineSize, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                int h = Math.max(0, avail - lp.topMargin - lp.bottomMargin);
                child.measure(childSpec(0, lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width, false),
                        cross > 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY) : childSpec(0, lp.height, false));
                int l = lineStart + lp.leftMargin, t = crossPos + lp.topMargin;
                rects[i] = new int[]{l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight()};
                lineSize = Math.max(lineSize, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            span += size;
        }
        mRects = rects;
        return lineStart + lineSize + (v ? h0() - getPaddingBottom() : 0);
    }

    /** Tells how many spans an item takes (1 by default). */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public int getSpanIndex(int position, int spanCount) {
            // Always 0 in this stub, whereas AndroidX works out the item's span from the span
            // sizes of the items before it.
            return 0;
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
