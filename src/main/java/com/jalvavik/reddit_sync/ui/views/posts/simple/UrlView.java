package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;
import app.helpers.ViewPadding;

import app.debug.Logger;

import models.Post;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;

import textviews.SpannableTextView;
import app.text.spannable.SpannableBuilder;

import app.text.spans.FavIconSpan;

import app.debug.ColorUtils;

public class UrlView extends SpannableTextView {
    public UrlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewPadding.setPaddingEach(this, 12, 8, 12, 8);
        // With borders on, a fixed translucent dark background is used instead of the theme
        // overlay colour.
        int backgroundColor = MonetColors.useBorders() ? 0xBB000000 : MonetColors.getOverlayColorCurrent();
        setBackgroundColor(backgroundColor);

        setTextColor(MonetColors.getHintColorCurrent());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, BaseTextView.resolveTextSize(SettingsSingleton.settings().slide_size_description));

        setTypeface(TypefaceManager.getTypeface(11));

        setSingleLine();

        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);

        setMinHeight(DisplayUtils.dpToPx(32));
    }

    public void bindPost(Post post) {
        String cleaned = post.getUrl().replace("https://", "").replace("http://", "").replace("www.", "");

        SpannableBuilder builder = getBuilder();

        if (StringUtils.isNotEmpty(post.getFavIconUrl())) {
            builder.appendSpan("fav-icon", new FavIconSpan(post.getFavIconUrl(), getLineHeight(), true));
            builder.append("   ");
        }

        try {
            URL url = new URL(post.getUrl().replace("www.", ""));

            // Span positions are offset by the builder's length before the URL is appended, to
            // allow for any favicon text. With an empty builder and host "example.com", the bold
            // span covers 0 to 11 and the faded span covers 11 to 16.
            int start = builder.length() + cleaned.indexOf(url.getHost());
            int end = start + url.getHost().length();

            int baseColor = MonetColors.getHintColorCurrent();

            builder.append(cleaned);

            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(ColorUtils.withAlpha(baseColor, 191)), end, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            applyBuilder();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
