package com.jalvavik.reddit_sync.ui.views.posts.cards;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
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
import models.Post;
import app.text.spannable.SpannableBuilder;
import textviews.SpannableTextView;
import app.debug.Logger;

import java.net.URL;

public class AltUrlView extends SpannableTextView {
  public AltUrlView(Context context, AttributeSet attrs) {
    super(context, attrs);

    ViewPadding.setPaddingEach(this, 12, 8, 12, 8);

    // An alpha of 0x66 makes the black strip about 40% opaque.
    setBackgroundColor(0x66000000);
    setTextColor(Color.WHITE);

    // Set the font size
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, BaseTextView.resolveTextSize(SettingsSingleton.getSettings().card_size_description));
    // Set the font
    setTypeface(TypefaceManager.getTypeface(11));

    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.END);
    setGravity(Gravity.CENTER_VERTICAL);
    setMinHeight(DisplayUtils.dpToPx(32));
  }

  public void setPost(Post post) {
    String niceUrl = post.getUrl().
        replace("https://", "").
        replace("http://", "").
        replace("www.", "");

    SpannableBuilder spannableBuilder = getBuilder();

    try {
      String host = new URL(post.getUrl().replace("www.", "")).getHost();

      // The builder's length is read before the append, so the offsets point into the appended
      // text.
      int firstStart = spannableBuilder.length() + niceUrl.indexOf(host);
      int firstEnd = firstStart + host.length();

      spannableBuilder.append(niceUrl);

      spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),
          firstStart,
          firstEnd,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // Alpha 191 of 255 leaves the path at about 75% white.
      spannableBuilder.setSpan(new ForegroundColorSpan(ColorUtils.setAlphaComponent(Color.WHITE, 191)),
          firstEnd,
          niceUrl.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      applyBuilder();
    } catch (Exception e) {
      // Any failure, such as a MalformedURLException from the URL constructor, is logged and
      // applyBuilder() is skipped.
      Logger.logException(e);
    }
  }
}
