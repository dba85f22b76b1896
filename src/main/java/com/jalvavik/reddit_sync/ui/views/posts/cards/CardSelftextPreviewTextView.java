package com.jalvavik.reddit_sync.ui.views.posts.cards;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import models.Post;
import app.markdown.AccentColors;

import org.apache.commons.lang3.StringUtils;

public class CardSelftextPreviewTextView extends HtmlTextView {
  public CardSelftextPreviewTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Does nothing when previews are off or the selftext is empty. It never hides the view: the
   * holder hides it before each bind.
   */
  public void bindPreview(Post post) {
    // Load the preview text if available
    if (SettingsSingleton.getSettings().cardSelftextPreviews && StringUtils.isNotEmpty(post.getSelftext())) {
      setMaxLines(5);
      setVisibility(VISIBLE);
      setLightBackground(post.isLightBackground());
      setPlainText(post.getSelftextHtml());
    }
  }

  public void bindText(Post post, boolean isEnabled) {
    // Set max lines
    if (isEnabled) {
      // Enabled shows the whole HTML selftext. Otherwise it is capped at 5 lines, the same as the
      // plain-text preview.
      setMaxLines(Integer.MAX_VALUE);
    } else {
      setMaxLines(5);
    }
    setLightBackground(post.isLightBackground());
    setSpannableText(AccentColors.getInstance(), post.getSelftextHtml());
  }
}
