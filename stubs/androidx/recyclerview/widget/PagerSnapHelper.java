// Stand-in for androidx.recyclerview.widget.PagerSnapHelper (AndroidX RecyclerView): makes a
// RecyclerView whose items fill it move a page at a time, as a pager does. A fling goes to the next
// or previous item; a drag let go between two items settles on the one that shows more.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mSettle = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            View page = currentPage();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null) {
                int start = start(page), size = extent(page);
                scrollBy(-start > size / 2 ? start + size : start);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mSettle);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mSettle);
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        View page = currentPage();
        if (page == null) {
            return false;
        }
        int velocity = horizontal() ? velocityX : velocityY;
        // Forwards: the next page's start comes to the list's start; backwards: this page's start.
        int distance = velocity > 0 ? start(page) + extent(page) : start(page);
        return distance != 0 && scrollBy(distance);
    }

    /** The item that covers the list's start (the one partly scrolled off, or the one shown). */
    private View currentPage() {
        RecyclerView rv = mRecyclerView;
        View found = null;
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (start(child) + extent(child) > 0 && (found == null || start(child) < start(found))) {
                found = child;
            }
        }
        return found;
    }

    private boolean horizontal() {
        return mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager().canScrollHorizontally();
    }

    private int start(View child) {
        return horizontal() ? child.getLeft() - mRecyclerView.getPaddingLeft() : child.getTop() - mRecyclerView.getPaddingTop();
    }

    private int extent(View child) {
        return horizontal() ? child.getWidth() : child.getHeight();
    }

    private boolean scrollBy(int distance) {
        if (distance == 0) {
            return false;
        }
        mRecyclerView.smoothScrollBy(horizontal() ? distance : 0, horizontal() ? 0 : distance);
        return true;
    }
}
