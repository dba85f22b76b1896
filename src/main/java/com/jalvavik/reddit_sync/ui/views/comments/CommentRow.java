/*
 * Draws one comment row: a RowDecorator paints the nesting background and level lines under the
 * children, and up to two translucent link-colour overlays are painted over them. bindRow sets the
 * highlight flag and passes level and divider state to the decorator, onSizeChanged keeps the
 * decorator's size in step, and draw stacks the layers in that order.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.MonetColors;

public class CommentRow extends LinearLayout implements RowDecorator.RowDecoratorHolder {
    RowDecorator decorator;
    boolean highlighted = false;
    boolean highlightNew = false;
    Paint highlightPaint = new Paint();

    public CommentRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Alpha 30 out of 255 makes the overlay a light tint of the link colour over the row.
        highlightPaint.setColor(ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 30));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, this stops the system's forced dark mode from recolouring
            // the row, so the painted colours are drawn as set.
            setForceDarkAllowed(false);
        }
        setBaselineAligned(false);
        decorator = new RowDecorator(context, this, false);
    }

    public void setNewHighlight(boolean highlightNew) {
        this.highlightNew = highlightNew && SettingsSingleton.settings().commentsHighlightNewBackground;
    }

    public void bindRow(int pos, int level, boolean highlighted, boolean showDivider, boolean selected) {
        this.highlighted = highlighted;
        // The showDivider argument lands in the decorator's third parameter, which the decorator
        // stores as its divider flag.
        decorator.bindDecorations(pos, level, showDivider, selected);
    }

    @Override
    public void draw(Canvas canvas) {
        // Decorations are drawn before super.draw so the background and level lines sit under the
        // row's children.
        decorator.drawDecorations(canvas);
        super.draw(canvas);

        if (highlighted) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }

        // When both flags are set, the same paint is drawn twice, so the tint stacks into a
        // stronger overlay.
        if (highlightNew) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The decorator gets the new size before super runs, so its next draw covers the full row.
        decorator.setSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
