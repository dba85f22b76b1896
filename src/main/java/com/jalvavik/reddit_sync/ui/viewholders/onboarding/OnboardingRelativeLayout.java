/*
 * A RelativeLayout that paints its whole area in the current toolbar colour and pads its content
 * by the top and bottom system bar insets. Each inset pass and each refresh call invalidates the
 * view, and the colour is read again at draw time, so a colour change shows on the next draw.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import app.video.Refreshable;

import app.ui.MonetColors;

public class OnboardingRelativeLayout extends RelativeLayout implements Refreshable {

    /**
     * Reused for every draw so onDraw allocates nothing.
     */
    Paint paint = new Paint();

    /**
     * Last insets received; they are also applied as padding.
     */
    int topInset;
    int bottomInset;

    public OnboardingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; without this the background rectangle is never
        // painted.
        setWillNotDraw(false);

        // Material's helper delivers the insets to applyWindowInsets, so padding follows the
        // system bars.
        ViewUtils.doOnApplyWindowInsets(this, this::applyWindowInsets);
    }

    private WindowInsetsCompat applyWindowInsets
            (
                    View v,
                    WindowInsetsCompat insets,
                    ViewUtils.RelativePadding initialPadding
            ) {
        topInset = insets.getSystemWindowInsetTop();
        bottomInset = insets.getSystemWindowInsetBottom();
        // Left and right padding are forced to 0, which replaces any horizontal padding set in
        // XML.
        setPadding(0, topInset, 0, bottomInset);

        invalidate();

        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Painted in onDraw, which runs before the children are drawn, so the rectangle sits
        // behind them.
        paint.setColor(MonetColors.getToolbarColorCurrent());
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
