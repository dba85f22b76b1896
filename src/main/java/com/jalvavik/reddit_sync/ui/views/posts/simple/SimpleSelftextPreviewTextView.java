/*
 * A self-text preview for a post. It shows either plain text capped at 5 lines or HTML with spans,
 * which is uncapped when the caller says the post has a body. When the border setting is on, the
 * constructor adds a rounded outlined or filled background with 8dp padding.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import app.helpers.DisplayUtils;

import models.Post;

import app.debug.ColorUtils;

import app.ui.DimensionUtil;
import app.ui.MonetColors;

import app.markdown.AccentColors;

public class SimpleSelftextPreviewTextView extends HtmlTextView {
    public SimpleSelftextPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The setting is read once at construction. Toggling it later does not restyle existing
        // views.
        if (SettingsSingleton.settings().slideSelftextBorder) {
            GradientDrawable drawable = new GradientDrawable();

            if (MonetColors.useBorders()) {
                int strokeColor = ColorUtils.withAlpha(MonetColors.getPrimaryTextColor(true), 50);

                drawable.setCornerRadius(DimensionUtil.getSmallDimension());
                drawable.setStroke(DisplayUtils.dpToPx(1), strokeColor);
            } else {
                drawable.setColor(MonetColors.getOverlayColorCurrent());
            }

            // This 8dp radius is set after the branch, so it replaces the small radius chosen in
            // the border case. Both styles end with 8dp corners.
            drawable.setCornerRadius(DisplayUtils.dpToPx(8));

            setBackground(drawable);

            int padding = DisplayUtils.dpToPx(8);
            int paddingVertical = DisplayUtils.dpToPx(8);

            setPadding(padding, paddingVertical, padding, paddingVertical);
        }
    }

    /**
     * This requires the view's layout params to already be LinearLayoutCompat.LayoutParams, or the
     * cast fails. Setting the margin fields alone does not request a new layout.
     */
    public void setHorizontalMargins() {
        ((LinearLayoutCompat.LayoutParams) getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
        ((LinearLayoutCompat.LayoutParams) getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);
    }

    public void bindPost(Post post) {
        setMaxLines(5);
        setPostId(post.getId());
        setPlainText(post.getSelftext());
    }

    /**
     * Without a body the text stays capped at 5 lines like the collapsed preview. With a body it
     * may grow to any length.
     */
    public void bindPostExpanded(Post post, boolean hasBody) {
        if (hasBody) {
            setMaxLines(Integer.MAX_VALUE);
        } else {
            setMaxLines(5);
        }

        setPostId(post.getId());
        setSpannableText(AccentColors.getTextAccentColor(), post.getSelftextHtml());
    }
}
