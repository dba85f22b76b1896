/*
 * Hands a post and its layout flags to the shared helper, which writes the description into the
 * builder, and then applies the builder.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts;

import android.content.Context;
import android.util.AttributeSet;

import app.actions.SpannableHelper;

import models.Post;

import textviews.SpannableTextView;

public class PostDescriptionTextView extends SpannableTextView {
    public PostDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the description is always allowed
    private final boolean allowsDescription(final int viewType, Post post) {
        return true;
    }

    public final void setPost(Post post, final int viewType, boolean selfY, boolean thumbnail, boolean important) {
        // The helper takes important before thumbnail, the reverse of setPost's parameter order;
        // allowsDescription returns true for every input.
        SpannableHelper.appendPostDescription(getBuilder(), this, post, viewType, selfY, important, thumbnail, allowsDescription(viewType, post));
        applyBuilder();
    }
}
