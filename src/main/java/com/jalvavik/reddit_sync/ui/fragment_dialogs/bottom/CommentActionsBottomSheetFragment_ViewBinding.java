/*
 * Connects a comment-actions sheet fragment to its inflated layout. The constructor finds the
 * header and the list by id and casts them into the target's fields. It then gives the "view more"
 * section header a debounced click listener that calls target.showMore with the clicked view. All
 * lookups happen once, in the constructor.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentActionsBottomSheetFragment_ViewBinding implements Unbinder {
    private CommentActionsBottomSheetFragment target;

    private View showMoreView;

    class ShowMoreClickListener extends DebouncingOnClickListener {
        ShowMoreClickListener() {
        }

        /**
         * Called by DebouncingOnClickListener only for the clicks it lets through, so quick
         * repeated taps on the header are not all passed on to showMore.
         */
        @Override
        public void b(View clicked) {
            target.showMore(clicked);
        }
    }

    public CommentActionsBottomSheetFragment_ViewBinding(CommentActionsBottomSheetFragment target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", SheetHeaderView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.section_header_view_more, "method 'showMore'");
        this.showMoreView = view;
        view.setOnClickListener(new ShowMoreClickListener());
    }

    public void unbind() {
    }
}
