/*
 * One line of styled text for an embedded tweet: a Twitter icon span, the author in bold, then the
 * tweet text. It is built through the inherited SpannableBuilder and applied in one step.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import models.Post;

import app.text.spans.VectorImageSpan;

import app.text.spannable.SpannableBuilder;

public class TwitterDescription extends HtmlTextView {
    public TwitterDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTwitterText(Post post) {
        SpannableBuilder builder = getBuilder();

        // The icon is sized to 80% of the current line height, so it scales with the text size. A
        // 50px line gives a 40px icon.
        builder.appendSpan("Twitter", new VectorImageSpan((int) (getLineHeight() * 0.8f), R.drawable.twitter, 1));
        builder.append(" ");
        builder.appendSpan(post.getTwitterAuthor(), new StyleSpan(Typeface.BOLD));
        builder.append(" ");
        builder.append(post.getTwitterText());

        // Nothing appears until the builder is applied, so every append must come before this
        // call.
        applyBuilder();
    }
}
