/*
 * Frame that paints a scrim drawable over the system-window inset strips on top of its children.
 * The scrim comes from styleable index 0. fitSystemWindows stores a copy of the insets, turns
 * drawing on only when a scrim exists, and asks for a redraw. draw then paints four strips.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.StyleableIds;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable scrim;
    private Rect insets;
    private Rect tmpBounds = new Rect();

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ScrimInsetsFrameLayout, defStyle, 0);
        // With no styled attributes the scrim stays null, and nothing is ever painted.
        if (a == null) {
            return;
        }
        scrim = a.getDrawable(0);
        a.recycle();

        // Drawing stays off until insets arrive; fitSystemWindows turns it on.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrim != null) {
            int sc = canvas.save();
            // Shifting by the scroll offset keeps the strips fixed to the visible edges while the
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            tmpBounds.set(0, 0, width, insets.top);
            scrim.setBounds(tmpBounds);
            scrim.draw(canvas);
            // Bottom
            tmpBounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(tmpBounds);
            scrim.draw(canvas);
            // Left
            tmpBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(tmpBounds);
            scrim.draw(canvas);
            // Right
            tmpBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(tmpBounds);
            scrim.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The insets are copied so later changes to the caller's Rect do not affect drawing.
        this.insets = new Rect(insets);
        setWillNotDraw(scrim == null);
        ViewCompat.postInvalidateOnAnimation(this);

        // Returning true consumes the insets, so they are not passed down to the children.
        return true;
    }
}
