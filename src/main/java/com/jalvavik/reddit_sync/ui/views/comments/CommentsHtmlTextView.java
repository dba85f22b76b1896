/*
 * Renders a comment's HTML body into the text view, optionally with a highlighted term, and sizes
 * embedded content to the width left inside the row's padding.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import app.helpers.DisplayUtils;

import models.Post;

import app.markdown.AccentColors;

import org.apache.commons.lang3.StringUtils;

import util.MovementMethods;

public class CommentsHtmlTextView extends HtmlTextView {
    public CommentsHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap on a link opens it; any other touch goes on to the comment row.
        setMovementMethod(MovementMethods.get());
        setClickable(false);
        setLongClickable(false);
    }

    public void bindComment(Post post, String highlightedText) {
        AccentColors accents = new AccentColors();
        // The width is the display width minus the horizontal padding of this view and its parent,
        // so the view must already have a View parent when bound. Example: a 1080 display with
        // parent padding of 48 on each side and no own padding gives 984.
        accents.setWidth(DisplayUtils.getDisplayWidth() - ((View) getParent()).getPaddingLeft() - getPaddingLeft() - ((View) getParent()).getPaddingRight() - getPaddingRight());
        accents.setPost(post);


        // No width for the savevideo bots
        if (StringUtils.equalsAnyIgnoreCase(post.getSubreddit(), "savevideo", "savevideobot")) {
            // A width of 0 is passed for these two subreddit names, which are matched without
            // regard to case.
            accents.setWidth(0);
        }

        // A null or empty term takes the plain branch.
        if (StringUtils.isNotEmpty(highlightedText)) {
            setHighlightedText(accents, post.getBodyHtml(), highlightedText);
        } else {
            setSpannableText(accents, post.getBodyHtml());
        }
    }
}
