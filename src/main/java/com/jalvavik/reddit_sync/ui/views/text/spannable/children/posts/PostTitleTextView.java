/*
 * Shows a post title. Read posts get a light background, and stickied posts are highlighted when
 * the setting is on. The helper then writes the title into the builder, which is applied.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts;

import android.content.Context;
import android.util.AttributeSet;

import app.actions.SpannableHelper;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import models.Post;

import textviews.SpannableTextView;

public class PostTitleTextView extends SpannableTextView {
    public PostTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostTitle(Post post) {
        this.setLightBackground(post.isRead());

        // With stickyHighlight off, setHighlighted is not called and the highlight state is left
        // as it is.
        if (SettingsSingleton.settings().stickyHighlight) {
            this.setHighlighted(post.isStickied());
        }
        SpannableHelper.appendPostTitle(getBuilder(), this, post);
        applyBuilder();
    }
}
