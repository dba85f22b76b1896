/*
 * A pill-shaped comment-count label for a post row, styled with the theme's hint colour, a comment
 * icon and either an outlined or a filled rounded background. The constructor fixes all styling
 * once. After that, each call to updateChipText rebuilds the label from the post and the current
 * PostActions, then lays out the text off the main thread.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;
import app.helpers.ViewPadding;

import app.debug.RippleUtils;

import models.Post;

import app.comments.PostActions;
import app.comments.ThreadPresenter;

import org.apache.commons.lang3.StringUtils;

import text.SpannableUtils;

import app.ui.DimensionUtil;
import app.ui.MonetColors;

import app.debug.ColorUtils;

public class CommentChip extends AppCompatTextView {

    @SuppressLint("UseCompatTextViewDrawableApis")
    public CommentChip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Text size comes from the user's description-size setting, so it is read once here and is
        // not refreshed if the setting changes later.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, BaseTextView.resolveTextSize(SettingsSingleton.settings().slide_size_description));

        setTextColor(MonetColors.getHintColorCurrent());

        setTypeface(TypefaceManager.getTypeface(13));

        setCompoundDrawablePadding(DisplayUtils.dpToPx(4));

        // The icon sits to the left of the text, 4dp away, and is tinted below with the same hint
        // colour as the text so both match.
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_comment_outline), null, null, null);

        setCompoundDrawableTintList(ColorStateList.valueOf(MonetColors.getHintColorCurrent()));

        ViewPadding.setHorizontalPadding(this, 6, 10);

        // With borders on, the chip gets only a 1dp stroke at alpha 50 of the primary text colour
        // and no fill. Otherwise it gets a filled overlay-colour shape with no stroke. Both shapes
        // use the same small corner radius.
        if (MonetColors.useBorders()) {
            int strokeColor = ColorUtils.withAlpha(MonetColors.getPrimaryTextColor(true), 50);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimensionUtil.getSmallDimension());
            drawable.setStroke(DisplayUtils.dpToPx(1), strokeColor);

            setBackground(drawable);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimensionUtil.getSmallDimension());
            drawable.setColor(MonetColors.getOverlayColorCurrent());
            setBackground(drawable);
        }

        // The ripple is set as the foreground, so it draws over the rounded background rather than
        // replacing it.
        setForeground(RippleUtils.createRippleRoundedCorners(getContext()));
    }

    /**
     * Builds the label from the post's comment-count text. When the "display new" setting is on,
     * it adds either the presenter's URL or a "(+N)" suffix for new comments. With a count text of
     * "12" and 3 new comments, the result is "12 (+3)". With 0 new comments, nothing is added.
     */
    public void updateChipText(PostActions postActions, Post post) {
        StringBuilder builder = new StringBuilder();

        builder.append(post.getCommentCountText());

        if (SettingsSingleton.settings().postsDisplayNew) {
            // A ThreadPresenter takes a different path: its non-empty URL is appended, and the
            // post's new-comment count is never consulted.
            if (postActions instanceof ThreadPresenter) {
                ThreadPresenter presenter = (ThreadPresenter) postActions;
                if (StringUtils.isNotEmpty(presenter.getUrl())) {
                    builder.append(presenter.getUrl());
                }
            } else {
                builder.append(post.getNewCommentCount() > 0 ? " (+" + post.getNewCommentCount() + ")" : "");
            }
        }

        // The text is measured on the background executor using this view's current metrics. Text
        // size and typeface must not change between this call and the next measure, or the
        // precomputed text will not match the view.
        setTextFuture(SpannableUtils.build(builder, TextViewCompat.getTextMetricsParams(this), RedditApplication.backgroundExecutor));
    }
}
