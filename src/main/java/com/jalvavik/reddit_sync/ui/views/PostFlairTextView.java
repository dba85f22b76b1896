/*
 * Rounded chip that shows a post's flair and, when clicked, opens a subreddit search for that
 * flair. setFlairSpan takes a Flair model, while setFlair builds text from the post's
 * comma-separated flair parts, and only when the modern-flair setting is on. applyStyle creates
 * the rounded background and foreground GradientDrawables. applyFlairColor recolours them later
 * and does nothing until they exist. Text with spans is attached to the span host through
 * SpanBinder after each change.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.SpannableFactory;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.images.ImageSpanTextView;

import org.apache.commons.lang3.StringUtils;

import a5.SpanBinder;
import d5.LinkSpan;
import model.CssTextFlair;
import model.Flair;
import model.RichTextFlair;
import model.TextFlair;
import app.debug.Logger;
import df.ThemeUtils;
import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;
import models.Post;
import links.LinkOpener;
import links.LinkUtils;

public class PostFlairTextView extends ImageSpanTextView {
    /**
     * Set by setFlair and read by onClick; when it is null, clicks do nothing.
     */
    Post flair;
    public Flair flairSpan;

    public PostFlairTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick(View v) {
        if (this.flair != null) {
            // The query puts an already-encoded prefix in front of the Uri-encoded flair text and
            // limits the search to the post's subreddit.
            String url = "https://reddit.com/r/" + flair.getSubreddit() + "/search?q=flair%3A\"" + Uri.encode(flair.getFlairText()) + "\"&restrict_sr=on";

            LinkOpener.open(getContext(), url);
        }
    }

    @Override
    protected void applyStyle() {
        ViewPadding.setPaddingEach(this, 10, 4, 10, 4);

        GradientDrawable flairBackground = new GradientDrawable();
        // Alpha 102 out of 255 gives a translucent fill of the accent colour.
        flairBackground.setColor(ColorUtils.setAlphaComponent(ThemeColors.accentColor(), 102));
        flairBackground.setCornerRadius(DisplayUtils.dpToPx(16));
        setBackground(flairBackground);

        GradientDrawable flairForeground = new GradientDrawable();
        flairForeground.setCornerRadius(DisplayUtils.dpToPx(16));
        // A zero-width stroke draws no outline, but it still installs a GradientDrawable
        // foreground, which applyFlairColor's instanceof check needs.
        flairForeground.setStroke(DisplayUtils.dpToPx(0), ThemeColors.accentColor());
        setForeground(flairForeground);

        // The text colour is halfway between the accent and white in dark mode, or black
        // otherwise.
        setTextColor(ColorUtils.blendARGB(ThemeColors.accentColor(), ThemeUtils.isDarkMode() ? Color.WHITE : Color.BLACK, 0.5f));
    }

    public Flair getFlairSpan() {
        return flairSpan;
    }

    /**
     * If f is none of the three subtypes, or null, the text stays as it was but is still bound and
     * made visible.
     */
    public void setFlairSpan(Flair f) {
        flairSpan = f;

        if (f instanceof TextFlair) {
            TextFlair textFlair = (TextFlair) f;
            setText(textFlair.getText(), BufferType.SPANNABLE);
            applyFlairColor(textFlair.getColor());
        } else if (f instanceof RichTextFlair) {
            RichTextFlair richTextFlair = (RichTextFlair) f;
            setText(richTextFlair.buildText(getSpanCallback()), BufferType.SPANNABLE);
            applyFlairColor(richTextFlair.getColor());
        } else if (f instanceof CssTextFlair) {
            CssTextFlair cssTextFlair = (CssTextFlair) f;
            setText(cssTextFlair.getText(), BufferType.SPANNABLE);
            applyFlairColor(cssTextFlair.getColor());
        }

        SpanBinder.bind(getSpanHost(), this);

        setVisibility(View.VISIBLE);
    }

    public void setFlair(Post s) {
        flair = s;

        // The view is hidden first and shown again only if the parts produce some text, so an
        // empty flair or a disabled setting leaves it gone.
        setVisibility(View.GONE);

        // Modern flair
        if (SettingsSingleton.getInstance().flairModern && StringUtils.isNotEmpty(s.getFlairParts())) {
            SpannableStringBuilder s2 = SpannableFactory.create();
            // StringUtils.split drops empty tokens, so ",," yields nothing between the commas.
            String[] split = StringUtils.split(s.getFlairParts(), ",");

            for (int i = 0; i < split.length; i++) {
                String temp = split[i];
                if (temp != null) {
                    temp = StringUtils.trimToEmpty(temp);
                }

                // Link tokens become clickable LinkSpans; other tokens are kept only if they are
                // longer than one character after trimming.
                if (LinkUtils.isLink(temp)) {
                    appendSpan(s2, new LinkSpan(temp, getSpanCallback()), temp);
                } else if (StringUtils.isNotEmpty(temp) && temp.length() > 1) {
                    s2.append(temp);
                }

                // The separator is added even after a dropped token: "A, Hot" gives "A" (dropped),
                // then a space, then "Hot", so the text is " Hot".
                if (i + 1 < split.length) {
                    s2.append(" ");
                }
            }

            if (s2.length() > 0) {
                applyFlairColor(s.getFlairBackgroundColor());
                setText(s2, BufferType.SPANNABLE);
                SpanBinder.bind(getSpanHost(), this);
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void applyFlairColor(String flairColor) {
        // Acts only after applyStyle has installed both GradientDrawables; before that the call
        // does nothing.
        if (getBackground() instanceof GradientDrawable && getForeground() instanceof GradientDrawable) {
            int colorToUse;
            colorToUse = ThemeColors.accentColor();

            // The "user_flair" marker uses the theme's user-flair colour: a faint fill at alpha
            // 20, full-colour text and a visible 1dp stroke at alpha 31. It returns early so the
            // generic colouring below does not override it.
            if (StringUtils.equalsIgnoreCase("user_flair", flairColor)) {
                colorToUse = ColorUtils.setAlphaComponent(ThemeColors.userFlairColor(), 20);
                ((GradientDrawable) getBackground()).setColor(colorToUse);
                setTextColor(ThemeColors.userFlairColor());

                int forLight = ColorUtils.setAlphaComponent(ThemeColors.userFlairColor(), 31);
                int colorToUse2 = forLight;

                ((GradientDrawable) getForeground()).setStroke(DisplayUtils.dpToPx(1), colorToUse2);

                return;
            }

            // An empty value, or one Color.parseColor rejects, leaves the accent colour in place;
            // a parse failure is only logged.
            try {
                // Attempt background color application
                if (StringUtils.isNotEmpty(flairColor)) {
                    colorToUse = Color.parseColor(flairColor);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            ((GradientDrawable) getBackground()).setColor(ColorUtils.setAlphaComponent(colorToUse, 102));
            ((GradientDrawable) getForeground()).setStroke(DisplayUtils.dpToPx(0), colorToUse);
            setTextColor(ColorUtils.blendARGB(colorToUse, ThemeUtils.isDarkMode() ? Color.WHITE : Color.BLACK, 0.5f));
        }
    }
}
