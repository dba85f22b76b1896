/*
 * Shows the footer row under a comment list. Its text comes from the CommentActionListener each
 * time refreshText runs, while the background is painted once, in the constructor, from the
 * theme's background color.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;

import app.helpers.ColorUtils;

import listeners.CommentActionListener;

public class CommentsFooterHolder extends BaseHolder {
    CommentActionListener actions;

    @BindView
    FrameLayout mWrapper;
    @BindView
    CustomTextView mTextView;
    @BindView
    FrameLayout mAdWrapper;

    public CommentsFooterHolder(Context context, View itemView, CommentActionListener actions) {
        super(context, itemView);
        // refreshText reads the footer text from this listener, so it must be non-null.
        this.actions = actions;
        ButterKnife.bind(this, itemView);

        mWrapper.setBackgroundDrawable(new ColorDrawable(ColorUtils.getBackgroundColor(context)));
    }

    public static CommentsFooterHolder create(Context context, ViewGroup parent, CommentActionListener actions) {
        return new CommentsFooterHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_comments_footer, parent, false), actions);
    }

    /**
     * The parent refresh runs first, then the footer text is fetched again from the listener.
     * Calling this again therefore picks up a changed footer text.
     */
    @Override
    public void refreshText() {
        super.refreshText();
        mTextView.setText(actions.getFooterText());
    }
}
