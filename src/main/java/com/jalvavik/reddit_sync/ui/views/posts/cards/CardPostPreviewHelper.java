package com.jalvavik.reddit_sync.ui.views.posts.cards;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;

import app.helpers.DisplayUtils;

import video.AutoplayVideoView;

public class CardPostPreviewHelper extends AutoplayVideoView {
  public CardPostPreviewHelper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getDefaultWidth() {
    int width = DisplayUtils.getDisplayWidth();

    // With a thumbnail on large screens or in preferences, the base is half the display. E.g.
    // 1600px gives 800, minus 80dp for the thumbnail and 32dp for margins. Expanded keeps the full
    // 800.
    if (isShowingThumbnail() && (isLargeScreen() || isInPreferences())) {
      // Half of the display if large screen or inside of preferences
      int tempWidth = width / 2;

      // Take nothing away if it's expanded
      if (isExpanded()) {
        return tempWidth;
      }

      // Account for the thumbnail if not inside of preferences
      if (!isInPreferences()) {
        tempWidth -= DisplayUtils.dpToPx(80);
      }

      // Account for the margins if preference is off
      if (!SettingsSingleton.getSettings().cardFullWidth) {
        tempWidth -= DisplayUtils.dpToPx(32);
      }

      return tempWidth;
    } else {
      // Account for thumbnail card
      if (isShowingThumbnail() && !isInPreferences()) {
        width -= DisplayUtils.dpToPx(80);
      }

      boolean isLandscape = getContext().getResources().getBoolean(R.bool.landscape);
      int columns = UiSingleton.getColumnCount(4, isLandscape);

      // Force a column count of 1 in preferences
      if (isInPreferences()) {
        columns = 1;
      }

      // Account for the spacing around the columns unless a single column fills the width
      if (!SettingsSingleton.getSettings().cardFullWidth || columns > 1) {
        // There are columns + 1 gutters, one on each side plus one between each pair. E.g. 1080px,
        // 2 columns, 16dp = 32px: 1080 − 96 = 984, giving 492 per column. The ceil rounds an odd
        // remainder up. Expanded removes no gutter.
        width -= ((isExpanded() ? 0 : DisplayUtils.dpToPx(16)) * (columns + 1));
      }

      // Split the remaining width evenly between the columns
      return (int) Math.ceil((float) width / (float) columns);
    }
  }

  /** In the split layout an 80dp column sits beside the card, as in the simple preview. */
  protected boolean isShowingThumbnail() {
    return isSplitLayout();
  }

  @Override
  protected int getFallbackHeight() {
    return DisplayUtils.dpToPx(180);
  }

  @Override
  protected boolean isFullHeight() {
    // The expanded view follows commentMediaFull, and any other view follows cardImageFullHeight.
    if (isExpanded()) {
      return SettingsSingleton.getSettings().commentMediaFull;
    }
    return SettingsSingleton.getSettings().cardImageFullHeight;
  }
}
