/*
 * A SpannableTextView that fills its builder through SpannableHelper.applyComment and then
 * refreshes. bindComment passes the thread presenter's selected item only when a presenter exists
 * and is not empty. Otherwise it passes null, so a missing presenter and an empty one give the
 * same result.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.comments;

import android.content.Context;
import android.util.AttributeSet;

import app.actions.SpannableHelper;
import app.comments.ThreadPresenter;
import models.Post;
import app.text.spannable.SpannableBuilder;
import textviews.SpannableTextView;

public class CommentDescriptionTextView extends SpannableTextView {

    public CommentDescriptionTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Bind a specific comment
     */
    public final void bindComment(Post post, ThreadPresenter threadPresenter, boolean selected) {
        SpannableBuilder spannable = getBuilder();

        if (threadPresenter != null && !threadPresenter.isEmpty()) {
            SpannableHelper.applyComment(spannable, this, threadPresenter.getSelectedItem(), post, selected);
        } else {
            SpannableHelper.applyComment(spannable, this, null, post, selected);
        }

        refresh();
    }

}
