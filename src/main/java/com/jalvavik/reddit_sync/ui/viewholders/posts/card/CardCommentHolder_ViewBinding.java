/*
 * Binds CardCommentHolder's views by id and attaches its two click handlers: the row base forwards
 * to onCommentClicked and the title to onTitleClicked. Every lookup is required, so a layout
 * lacking any of these ids, or holding the wrong view type, fails at bind time.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class CardCommentHolder_ViewBinding implements Unbinder {
    private CardCommentHolder target;

    /**
     * Views that received click listeners, held alongside the target.
     */
    private View baseView;
    private View titleView;


    public CardCommentHolder_ViewBinding(CardCommentHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.comment_row_base, "field 'mBase' and method 'onCommentClicked'");
        target.mBase = view;
        baseView = view;
        // ButterKnife's debouncing listener ignores further clicks until the next frame, so a
        // quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_row_title, "field 'mTitle' and method 'onTitleClicked'");
        // The title is fetched as a plain View first so the listener can be attached, then cast to
        // CustomTextView for the field; a different view type fails here.
        target.mTitle = Utils.castView(view, R.id.comment_row_title, "field 'mTitle'", CustomTextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleClicked();
            }
        });
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.comment_row_info, "field 'mInfo'", DescriptionTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_row_content, "field 'mContent'", ActiveTextView.class);
        target.mAwards = Utils.findRequiredViewAsType(source, R.id.comment_row_awards, "field 'mAwards'", AwardsTextView.class);
    }
}
