/*
 * Draws a coloured strip behind the status bar, over its children, in two layers whose opacities
 * are set from outside. The top window inset gives the strip's height. setPrimaryAlpha, also
 * reached through setCollapseProgress, fades the base layer, and setSecondaryAlpha, fed by
 * CustomAppBarLayout, fades the overlay. Both setters and the drawing do nothing while the
 * transparentStatus setting is on. refresh and enableDarkColors re-pick the colours without
 * touching either opacity.
 */
package com.jalvavik.reddit_sync.ui.views.transparent_status;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.MonetColors;
import app.video.Refreshable;

public class CustomCoordinatorLayout extends CoordinatorLayout implements Refreshable {
    public Paint primaryPaint = new Paint();
    public Paint secondaryPaint = new Paint();

    private boolean useDarkColors;
    private int statusBarInset = 0;

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateColors();

        // The overlay starts fully transparent, while the primary paint keeps Paint's default full
        // opacity.
        secondaryPaint.setAlpha(0);

        // ViewGroups skip their own drawing by default, and the strip is painted here rather than
        // by a child.
        setWillNotDraw(false);

        setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // This is the strip's height. It stays 0 until insets arrive, so nothing shows
                // before then, and the insets are returned unconsumed so children still receive
                // them.
                statusBarInset = insets.getSystemWindowInsetTop();

                return insets;
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!SettingsSingleton.settings().transparentStatus) {
            canvas.drawRect(0, 0, getWidth(), statusBarInset, primaryPaint);
            // The overlay is drawn only once the base layer is fully opaque.
            if (primaryPaint.getAlpha() == 255) {
                canvas.drawRect(0, 0, getWidth(), statusBarInset, secondaryPaint);
            }
        }
    }

    @Override
    public void refresh() {
        updateColors();
    }

    public void enableDarkColors() {
        useDarkColors = true;
        updateColors();
    }

    public void setPrimaryAlpha(float mAlpha) {
        if (SettingsSingleton.settings().transparentStatus) {
            return;
        }

        int alpha = this.primaryPaint.getAlpha();
        int chosenAlpha = (int) (255 * mAlpha);

        // Redraws only when the truncated alpha actually changes, so repeated scroll callbacks
        // with the same value trigger no redraw.
        if (alpha != chosenAlpha) {
            this.primaryPaint.setAlpha(chosenAlpha);
            invalidate();
        }
    }

    /**
     * How far the large header has collapsed (0 open, 1 closed): the bar's own colour fades in as
     * the header goes.
     */
    public void setCollapseProgress(float progress) {
        setPrimaryAlpha(progress);
    }

    public void setSecondaryAlpha(float mAlpha) {
        if (SettingsSingleton.settings().transparentStatus) {
            return;
        }

        int alpha = this.secondaryPaint.getAlpha();
        int chosenAlpha = (int) (255 * mAlpha);

        if (alpha != chosenAlpha) {
            this.secondaryPaint.setAlpha(chosenAlpha);
            invalidate();
        }
    }

    public void updateColors() {
        // setColor replaces the alpha as well, so the current opacity is saved and restored around
        // it; otherwise a theme refresh would reset the scroll-driven fade.
        int primaryPaintAlpha = primaryPaint.getAlpha();
        if (useDarkColors) {
            primaryPaint.setColor(MonetColors.getToolbarColorCurrent());
        } else {
            primaryPaint.setColor(MonetColors.getPanelColorCurrent());
        }
        primaryPaint.setAlpha(primaryPaintAlpha);

        int secondaryPaintAlpha = secondaryPaint.getAlpha();
        if (useDarkColors) {
            secondaryPaint.setColor(MonetColors.getHighlightColorCurrent());
        } else {
            secondaryPaint.setColor(MonetColors.getCardColorCurrent());
        }
        secondaryPaint.setAlpha(secondaryPaintAlpha);
    }
}
