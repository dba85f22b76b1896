/*
 * Builds the summary line for a large toolbar, either a plain karma count or icon-led user or
 * subreddit stats. Each setter follows the same order: fetch the builder, append to it, then call
 * applyBuilder. Icons are vector spans sized at 1.2 times the current line height, so they scale
 * with the text size.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.other;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.PointsFormatter;

import app.text.spans.VectorImageSpan;

import app.text.spannable.SpannableBuilder;
import textviews.SpannableTextView;

public class LargeToolbarDescription extends SpannableTextView {
    public LargeToolbarDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeToolbarDescription(Context context, int style, int maxLines, int align) {
        super(context, style, maxLines, align);
    }

    /**
     * Fetches the builder but appends nothing, then applies it, so the view shows whatever the
     * builder holds at that point.
     */
    public void refresh() {
        getBuilder();
        applyBuilder();
    }

    public void setKarma(int linkKarma) {
        SpannableBuilder builder = getBuilder();
        // Example: 1234 gives "1234 karma", with no icon and no compact formatting.
        builder.append(linkKarma + " karma");
        applyBuilder();
    }

    public void setUserInfo(int linkKarma, int commentKarma, String cakeDay) {
        SpannableBuilder builder = getBuilder();

        // karma icon
        builder.appendIcon("link-karma", new VectorImageSpan(R.drawable.outline_link_24, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // karma count
        builder.append("" + linkKarma);
        // spacing
        builder.append("\t\t");

        // karma icon
        builder.appendIcon("comment-karma", new VectorImageSpan(R.drawable.ic_comment_outline_small, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // karma count
        builder.append("" + commentKarma);
        // spacing
        builder.append("\t\t");

        // cake icon
        builder.appendIcon("joined", new VectorImageSpan(R.drawable.outline_cake_24, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // join date
        builder.append(cakeDay);

        applyBuilder();
    }

    /**
     * Unlike setUserInfo, both counts go through formatCompactCount, and the two groups are split
     * by two spaces rather than by tabs.
     */
    public void setSubredditStats(int subscribers, int users_online) {
        SpannableBuilder builder = getBuilder();

        // subscribers icon
        builder.appendIcon("subscribers", new VectorImageSpan(R.drawable.outline_person_24, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // subscribers count
        builder.append(PointsFormatter.formatCompactCount(subscribers));
        // spacing
        builder.append("  ");

        // online icon
        builder.appendIcon("online", new VectorImageSpan(R.drawable.outline_broadcast, (int) (getLineHeight() * 1.2f)));
        builder.append(" ");
        // online count
        builder.append(PointsFormatter.formatCompactCount(users_online));

        applyBuilder();
    }
}
