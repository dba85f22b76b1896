/*
 * A FrameLayout that can paint a shape, either rounded corners or an oval, over its drawn content.
 * The shape is chosen from XML attributes at inflation or by the public setters. The view keeps
 * the shape's bounds in step with its size on each size change and paints the shape after the
 * children on every draw.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.fonts.StyleableAttrs;

import app.paint.shapes.OvalPaintShape;
import app.paint.shapes.RoundedFramePaintShape;
import app.paint.shapes.PaintShape;

public class ImageFrameLayout extends FrameLayout {
    private PaintShape clipShape;

    public ImageFrameLayout(Context context, AttributeSet set) {
        super(context, set);

        // A FrameLayout skips draw by default. Without this line the shape overlay below would
        // never be painted.
        setWillNotDraw(false);

        TypedArray attrs = context.obtainStyledAttributes(set, StyleableAttrs.imageFrameLayoutAttrs);
        // Attribute indexes follow StyleableAttrs.imageFrameLayoutAttrs: 0 is the radius (default
        // 2), 1 is the rounded flag, 2 is the frame flag.
        boolean isRoundedCorners = attrs.getBoolean(1, false);
        boolean isFrame = attrs.getBoolean(2, false);
        int cornerRadius = attrs.getInt(0, 2);
        attrs.recycle();

        // Only one shape can be active, so setting both flags fails fast at inflation.
        if (isRoundedCorners && isFrame) {
            throw new RuntimeException("Cannot have rounded corners and circle shape");
        }

        if (isFrame) {
            setCircleShape(cornerRadius);
        } else if (isRoundedCorners) {
            setRoundedCorners(cornerRadius);
        }
    }

    public void clearShape() {
        clipShape = null;
    }

    public void setRoundedCorners(int rectRadius) {
        clipShape = new RoundedFramePaintShape(rectRadius);
    }

    public void setCircleShape(int canvasScale) {
        clipShape = new OvalPaintShape(canvasScale);
    }

    /**
     * The shape is painted after super.draw, so it lies on top of the background and all children.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (clipShape != null) {
            clipShape.draw(canvas);
        }
    }

    /**
     * This is the only place the shape receives bounds. A shape set after the view already has its
     * size gets none until the next size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (clipShape != null) {
            clipShape.updateBounds(w, h, oldw, oldh);
        }
    }
}
