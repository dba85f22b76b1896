package com.jalvavik.reddit_sync.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The inbox list: one column of messages. It tells a listener the last message on screen as the
 * list scrolls, so that the next section can be loaded in time.
 */
public class MessagingRecyclerView extends RecyclerView {

    public interface SectionScrollListener {
        /**
         * lastItem is the position of the last row on screen.
         */
        void onSectionScrolled(int lastItem);
    }

    private SectionScrollListener sectionScrollListener;

    public MessagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetLayout();
    }

    public void setSectionScrollListener(SectionScrollListener listener) {
        this.sectionScrollListener = listener;
    }

    /**
     * Puts a new one-column layout in place, as after the rows were removed.
     */
    public void resetLayout() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public int getFirstVisiblePosition() {
        return getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() : NO_POSITION;
    }

    public void scrollToTop() {
        stopScroll();
        scrollToPosition(0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (sectionScrollListener != null && getLayoutManager() instanceof LinearLayoutManager) {
            sectionScrollListener.onSectionScrolled(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition());
        }
    }
}
