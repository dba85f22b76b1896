/*
 * Draws a pill-shaped text button filled with the current link color from MonetColors, with black
 * or white text and a ripple foreground. The constructor and refresh() both run applyTheme(), so a
 * theme change shows once the Refreshable owner calls refresh().
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

import app.video.Refreshable;
import app.helpers.DisplayUtils;
import app.ui.MonetColors;
import app.debug.ColorUtils;
import app.debug.RippleUtils;

public class PurchaseButton extends AppCompatTextView implements Refreshable {
  public PurchaseButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        // The 32dp corner radius makes any button up to 64dp tall fully round at the ends.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(32));
      }
    });
    setClipToOutline(true);

    applyTheme();
  }

  @Override
  public void refresh() {
    applyTheme();
  }

  public void applyTheme() {
    int primaryColor = MonetColors.getLinkColorCurrent();
    // White is chosen when isLightColorDefault reports the link color as light; otherwise black.
    int textColor = ColorUtils.isLightColorDefault(MonetColors.getLinkColorCurrent()) ? Color.WHITE : Color.BLACK;

    setBackgroundColor(primaryColor);
    setTextColor(textColor);
    setForeground(RippleUtils.getSelectableBackground());
  }
}
