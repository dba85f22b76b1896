/*
 * A SpannableTextView that renders html through MarkdownRenderer into the builder from getBuilder,
 * then calls refresh so the view shows the result. The three render methods differ in the
 * AccentColors they pass, with none for plain text. setHighlightedText also colors every
 * case-insensitive match of a search needle and finishes the builder before refreshing. The postId
 * field is only stored and returned here.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import app.debug.ColorUtils;
import app.markdown.AccentColors;
import app.markdown.MarkdownRenderer;
import app.text.spannable.SpannableBuilder;
import textviews.SpannableTextView;
import app.ui.MonetColors;

import java.util.Locale;

/**
 * Text view for just rendering Html
 */
public class HtmlTextView extends SpannableTextView {
    private String postId;

    public HtmlTextView(Context context, int defStyle, int attrRes, int styleRes) {
        super(context, defStyle, attrRes, styleRes);
    }

    public HtmlTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HtmlTextView(Context context, String text) {
        super(context, text);
    }

    /**
     * The post whose text this is.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Render plain html text
     */
    public final void setPlainText(String html) {
        // Null colors are passed, so the renderer gets no AccentColors for this text.
        MarkdownRenderer.render(getBuilder(), null, html);
        refresh();
    }

    /**
     * Render spannable text
     */
    public final void setSpannableText(AccentColors style, String html) {
        MarkdownRenderer.render(getBuilder(), style, html);
        refresh();
    }

    /**
     * Render spannable text and highlight every match of the needle
     */
    public final void setHighlightedText(AccentColors colors, String html, String needle) {
        SpannableBuilder spannable = getBuilder();

        MarkdownRenderer.render(spannable, colors, html);

        // The needle needs at least one non-whitespace character; an empty or blank needle skips
        // highlighting and leaves only the rendered text.
        if (!TextUtils.isEmpty(needle) && needle.trim().length() > 0) {
            // Matches are searched in the rendered text rather than the html, and both sides are
            // lowercased, so case never blocks a match.
            String lowerCase = spannable.toString().toLowerCase();
            needle = needle.toLowerCase(Locale.ENGLISH).trim();

            // Restarting at index + 1 also finds overlapping matches: needle "aa" in "aaa" is
            // highlighted at 0 and at 1.
            for (int index = lowerCase.indexOf(needle); index >= 0; index = lowerCase.indexOf(needle, index + 1)) {
                int linkColor = MonetColors.getLinkColorCurrent();
                // White is used when isLightColorDefault reports the link color as light, and
                // black otherwise.
                int color = ColorUtils.isLightColorDefault(linkColor) ? Color.WHITE : Color.BLACK;

                spannable.addSpan(new BackgroundColorSpan(linkColor), index, index + needle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.addSpan(new ForegroundColorSpan(color), index, index + needle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // finish is called here after the extra spans; the other render methods go straight to
        // refresh.
        spannable.finish();

        refresh();
    }

}
