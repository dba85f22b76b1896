/*
 * Wires a VotingView to its inflated layout: each child is found by id in source and cast into the
 * matching target field, and the two arrows get click listeners that call target.upvote and
 * target.downvote.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

public class VotingView_ViewBinding implements Unbinder {
    private VotingView target;

    private View view2131362552;

    private View view2131362542;

    /**
     * Runs from ButterKnife.bind(this) with the view itself as source; a missing or wrongly typed
     * child throws, and the description string names the field in that error.
     */
    public VotingView_ViewBinding(final VotingView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.voting_up, "field 'mUpvote' and method 'upvote'");
        target.mUpvote = Utils.castView(view, R.id.voting_up, "field 'mUpvote'", AppCompatImageView.class);
        view2131362552 = view;
        // The debouncing listener drops extra taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.upvote();
            }
        });
        view = Utils.findRequiredView(source, R.id.voting_down, "field 'mDownvote' and method 'downvote'");
        target.mDownvote = Utils.castView(view, R.id.voting_down, "field 'mDownvote'", AppCompatImageView.class);
        view2131362542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.downvote();
            }
        });
        target.mVoteCount = Utils.findRequiredViewAsType(source, R.id.voting_count, "field 'mVoteCount'", AppCompatTextView.class);
    }
}
