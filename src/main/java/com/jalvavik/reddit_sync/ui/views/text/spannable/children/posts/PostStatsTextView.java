/*
 * Shows a post's stats line, with the background set by read state and the stats written into the
 * builder by the helper.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts;

import android.content.Context;
import android.util.AttributeSet;

import app.actions.SpannableHelper;

import models.Post;

import app.comments.PostActions;

import textviews.SpannableTextView;

public class PostStatsTextView extends SpannableTextView {
    public PostStatsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStats(PostActions postActions, Post post, boolean showCommentCount) {
        // Runs on every call with a plain boolean, so a view reused for another post has its read
        // state reset either way.
        this.setLightBackground(post.isRead());

        SpannableHelper.appendPostStats(postActions, getBuilder(), post, showCommentCount);
        applyBuilder();
    }
}
