/*
 * A ComponentTextView that shows flair as a rounded, tinted chip, and when bound to a post opens a
 * flair search of its subreddit on tap. bindPost builds the text from the post's comma-separated
 * flair list, while setFlair renders a single Flair object of one of three kinds. Both tint the
 * chip through setFlairColor. That method changes colors only while the background is the
 * GradientDrawable that applyStyle installs.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;
import model.EditableFlair;
import model.Flair;
import model.NoFlair;
import model.TextFlair;
import app.debug.ColorUtils;
import app.helpers.NightHelper;
import app.helpers.ViewPadding;
import links.DomainUtils;
import links.LinkOpener;
import models.Post;
import app.text.components.ComponentTextView;
import app.text.spans.TagSpan;
import app.text.spannable.SpannableBuilder;
import app.ui.DimensionUtil;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

public class PostFlairTextView extends ComponentTextView {

    /**
     * Cache post
     */
    Post post;

    /**
     * Holds the last flair passed to setFlair, which getFlair returns.
     */
    public Flair flair;

    public PostFlairTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick(View view) {
        if (post != null) {
            // Opens a search of the post's subreddit for its flair text, URL-encoded and quoted.
            LinkOpener.openLink(getContext(), "https://reddit.com/r/" + post.getSubreddit() + "/search?q=flair%3A\"" + Uri.encode(post.getFlairText()) + "\"&restrict_sr=on");
        }
    }

    @Override
    protected void applyStyle() {
        ViewPadding.setPaddingEach(this, 10, 4, 10, 4);

        // A new GradientDrawable is built on each call, so setFlairColor recolors a drawable that
        // belongs to this view alone.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(MonetColors.getOverlayColorCurrent());
        gradientDrawable.setCornerRadius(DimensionUtil.getSmallDimension());
        setBackground(gradientDrawable);

        setTextColor(MonetColors.getHintColorCurrent());
    }

    public Flair getFlair() {
        return flair;
    }

    public void setFlair(Flair flair) {
        this.flair = flair;

        SpannableBuilder spannable = getBuilder();

        // Each flair kind sets its color first and then adds its text. A Flair of any other kind
        // adds nothing, but the view is still made visible and refreshed.
        if (flair instanceof EditableFlair) {
            setFlairColor(((EditableFlair) flair).getColor());
            spannable.appendText(((EditableFlair) flair).getText());
        } else if (flair instanceof TextFlair) {
            setFlairColor(((TextFlair) flair).getColor());
            ((TextFlair) flair).appendTo(spannable, getSpanColor());
        } else if (flair instanceof NoFlair) {
            setFlairColor(((NoFlair) flair).getColor());
            spannable.appendText(((NoFlair) flair).getText());
        }

        setVisibility(VISIBLE);
        refresh();
    }

    public void bindPost(Post post) {
        this.post = post;

        // Hide by default
        setVisibility(GONE);

        // Nothing to see here..
        if (!SettingsSingleton.settings().flairModern || StringUtils.isEmpty(post.getFlairs())) {
            // Returning here leaves the view GONE from the step above, although the post is
            // already stored.
            return;
        }

        SpannableBuilder spannable = getBuilder();

        // Entries are trimmed. Emoji codes become TagSpans, and text entries shorter than two
        // characters are dropped: for "Help, x", assuming neither entry is an emoji code, the text
        // is "Help " and "x" is skipped.
        String[] parts = StringUtils.split(post.getFlairs(), ",");
        for (int i = 0; i < parts.length; i++) {
            String s = parts[i];

            if (s != null) {
                s = StringUtils.trimToEmpty(s);;
            }

            if (DomainUtils.isEmojiCode(s)) {
                spannable.append(s, new TagSpan(s, getSpanColor()));
            } else if (StringUtils.isNotEmpty(s)) {
                if (s.length() > 1) {
                    spannable.appendText(s);
                    // A space follows every text entry except the last, even when the next entry
                    // is an emoji tag or is dropped.
                    if (i + 1 < parts.length) {
                        spannable.appendText(" ");
                    }
                }
            }
        }

        // The view is colored and shown only if something was appended; otherwise it stays GONE.
        if (spannable.length() > 0) {
            setFlairColor(post.getFlairColor());
            setVisibility(VISIBLE);
            refresh();
        }
    }

    public void setFlairColor(String hex) {
        // The call does nothing unless the background is a GradientDrawable, so it needs
        // applyStyle to have run first.
        if (getBackground() instanceof GradientDrawable) {
            int overlayColor = MonetColors.getOverlayColorCurrent();

            // The value "user_flair" in place of a hex color gives the theme overlay background
            // and hint text color, the same as an empty value.
            if (StringUtils.equalsIgnoreCase("user_flair", hex)) {
                ((GradientDrawable) getBackground()).setColor(overlayColor);
                setTextColor(MonetColors.getHintColorCurrent());
            } else {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse; the
                // catch logs it and leaves the earlier colors in place.
                try {
                    if (StringUtils.isNotEmpty(hex)) {
                        // The background takes the parsed color at alpha 102, and the text takes
                        // that color blended at 0.5 with white in night mode, or with black
                        // otherwise.
                        int color = Color.parseColor(hex);
                        ((GradientDrawable) getBackground()).setColor(ColorUtils.withAlpha(color, 102));
                        setTextColor(ColorUtils.blend(color, NightHelper.isNightModeOn() ? Color.WHITE : Color.BLACK, 0.5f));
                    } else {
                        ((GradientDrawable) getBackground()).setColor(overlayColor);
                        setTextColor(MonetColors.getHintColorCurrent());
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

}
