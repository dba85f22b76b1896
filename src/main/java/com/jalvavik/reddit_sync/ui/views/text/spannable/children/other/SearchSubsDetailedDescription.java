/*
 * Writes a subreddit search result's summary into the builder and then applies it. The summary is
 * a person icon with the compacted subscriber count, then a timer icon with the post's age text.
 * NSFW posts also get an adult icon and a "NSFW" label. Each icon span is 1.2 times the line
 * height.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.other;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.PointsFormatter;

import models.Post;

import app.text.spans.VectorImageSpan;

import app.text.spannable.SpannableBuilder;
import textviews.SpannableTextView;

public class SearchSubsDetailedDescription extends SpannableTextView {
    public SearchSubsDetailedDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubredditInfo(Post post) {
        SpannableBuilder builder = getBuilder();

        // subscribers icon
        builder.appendIcon("subscribers", new VectorImageSpan(R.drawable.outline_person_24, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // subscribers count
        builder.append(PointsFormatter.formatCompactCount(post.getSubscribers()));
        // spacing
        builder.append("  ");

        // age icon
        builder.appendIcon("age", new VectorImageSpan(R.drawable.outline_timer_24, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // age
        builder.append(post.getAgeText());

        // Other posts end right after the age text; the leading space keeps the age apart from the
        // extra icon.
        if (post.isNsfw()) {
            builder.append(" ");

            // nsfw icon
            builder.appendIcon("nsfw", new VectorImageSpan(R.drawable.outline_adult, (int) (getLineHeight() * 1.2f)));
            builder.append(" ");
            builder.append("NSFW");
        }

        applyBuilder();
    }
}
