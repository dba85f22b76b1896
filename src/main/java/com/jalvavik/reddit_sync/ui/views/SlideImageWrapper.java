/*
 * Frame around a slide's image that draws in one of two styles. initStyle, run from the
 * constructor, gives it a 10 dp rounded background, a 1 dp outline stroke and clipping of children
 * to that shape. initDividerPaint switches to a flat style by dropping those drawables and having
 * draw add 1 dp divider lines. It also rescales the delays of the tap and long-press checks that
 * View posts on itself.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class SlideImageWrapper extends FrameLayout {

    Paint dividerPaint;

    public SlideImageWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public void initStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToPxFloat(getContext(), 10));
        setBackground(background);

        GradientDrawable foreground = new GradientDrawable();
        foreground.setCornerRadius(DisplayUtils.dpToPxFloat(getContext(), 10));
        // 0x3F is 63 of 255, about 25% opacity of the contrast color; the divider paint uses the
        // same value.
        int strokeColor = ColorUtils.setAlphaComponent(ThemeColors.getContrastColor(), 0x3F);
        foreground.setStroke(DisplayUtils.dpToPx(1), strokeColor);
        setForeground(foreground);

        // The outline comes from the rounded background drawable, so clipping to it gives children
        // such as the image the same 10 dp corners.
        setClipToOutline(true);
    }

    public void initDividerPaint() {
        // Removing both drawables also removes the rounded outline and the stroke, leaving the
        // dividers as the only decoration.
        setBackground(null);
        setForeground(null);

        dividerPaint = new Paint();
        dividerPaint.setColor(ColorUtils.setAlphaComponent(ThemeColors.getContrastColor(), 0x3F));

        // Enable drawing so the dividers are rendered
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // dividerPaint stays null until initDividerPaint runs, so the default style draws nothing
        // extra. The bottom band spans the last 1 dp, e.g. y 297 to 300 for a 300 px tall view at
        // 3 px per dp; the top band is skipped when slideImageAbove is set.
        if (dividerPaint != null) {
            // Draw top divider
            if (!SettingsSingleton.v().slideImageAbove) {
                canvas.drawRect(0, 0, getWidth(), DisplayUtils.dpToPx(1), dividerPaint);
            }

            // Draw bottom divider
            canvas.drawRect(0, getHeight() - DisplayUtils.dpToPx(1), getWidth(), getHeight(), dividerPaint);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Shorten the long press delay and lengthen the tap delay
        if (action.getClass().getSimpleName().equals("CheckForLongPress")) {
            // View posts its CheckForTap and CheckForLongPress runnables through its own
            // postDelayed, so matching their simple class names here halves the long-press wait
            // (500 ms becomes 250) and doubles the tap wait (100 ms becomes 200); any other
            // runnable keeps its delay.
            return super.postDelayed(action, delayMillis / 2);
        } else if (action.getClass().getSimpleName().equals("CheckForTap")) {
            return super.postDelayed(action, delayMillis * 2);
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }
}
