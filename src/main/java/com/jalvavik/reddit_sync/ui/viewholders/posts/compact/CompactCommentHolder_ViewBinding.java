/*
 * Binds CompactCommentHolder's title, info, content and awards views by required id and attaches
 * debounced click handlers: the title forwards to onTitleClicked and comment_row_base to
 * onCommentClicked. A missing id or wrong view type fails while this binder is constructed.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.compact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.images.InlineImageActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class CompactCommentHolder_ViewBinding implements Unbinder {
    private CompactCommentHolder target;

    private View baseView;
    private View titleView;


    public CompactCommentHolder_ViewBinding(CompactCommentHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.comment_row_title, "field 'mTitle' and method 'onTitleClicked'");
        // The title's view is found untyped so the listener can be attached, then cast to
        // CustomTextView for the field.
        target.mTitle = Utils.castView(view, R.id.comment_row_title, "field 'mTitle'", CustomTextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleClicked();
            }
        });
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.comment_row_info, "field 'mInfo'", DescriptionTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_row_content, "field 'mContent'", InlineImageActiveTextView.class);
        target.mAwards = Utils.findRequiredViewAsType(source, R.id.comment_row_awards, "field 'mAwards'", AwardsTextView.class);
        // comment_row_base is looked up only for its click handler; the holder has no field for
        // it, and its constructor fetches the view again itself when style 2 tints the card.
        view = Utils.findRequiredView(source, R.id.comment_row_base, "method 'onCommentClicked'");
        baseView = view;
        // Debounced, so a repeat click before the next frame is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClicked();
            }
        });
    }
}
