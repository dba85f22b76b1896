/*
 * Fills a comment-search sheet's two view fields, the result list and the search box, from its
 * inflated layout, finding each by id and casting it to its type. No listeners are attached here,
 * because the fragment wires the search box's text watcher itself.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

import butterknife.internal.Utils;

public class CommentSearchBottomSheetFragment_ViewBinding implements Unbinder {
    private CommentSearchBottomSheetFragment target;

    public CommentSearchBottomSheetFragment_ViewBinding(CommentSearchBottomSheetFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_comment_search_recycler, "field 'mRecycler'", RecyclerView.class);
        target.searchBoxView = Utils.findRequiredViewAsType(source, R.id.monet_search_box, "field 'searchBoxView'", MonetSearchBoxView.class);
    }

    public void unbind() {
    }
}
