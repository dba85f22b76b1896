package com.jalvavik.reddit_sync.ui.views.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;

/**
 * Paints a loading shimmer behind a view: a soft band of the second colour sweeping across the
 * first, and a comment row's nesting lines. The view draws it first in onDraw and passes its size
 * on.
 */
public class CommentRowHelper {
    /**
     * The view painted on; it is redrawn for each frame of the sweep.
     */
    public interface CommentRowHelperListener {
        void invalidate();
    }

    /**
     * Time for one sweep across the view.
     */
    private static final long SWEEP_MS = 1200;

    private final CommentRowHelperListener listener;
    private final boolean repeat;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int width;
    private int height;
    private int baseColor;
    private int bandColor;
    private boolean tint;
    private boolean shimmer;
    private long startTime = SystemClock.uptimeMillis();
    private final float lineSpacing;
    private int depth;

    /**
     * repeat keeps the sweep going (for loading text); otherwise it runs once.
     */
    public CommentRowHelper(Context context, CommentRowHelperListener listener, boolean repeat) {
        this.listener = listener;
        this.repeat = repeat;
        this.lineSpacing = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The comment row's place in its thread: one nesting line per level of depth is drawn down its
     * left side (8dp apart). index, reply, collapsed and node don't change the drawing.
     */
    public void setState(int index, int depth, boolean reply, boolean collapsed, boolean node) {
        this.depth = depth;
        listener.invalidate();
    }

    /**
     * color1 is the base and color2 the sweeping band; tint fills the view with the base first;
     * shimmer turns the sweep on. accented has no effect here.
     */
    public void setShimmerParams(int color1, int color2, boolean accented, boolean tint, boolean shimmer) {
        this.baseColor = color1;
        this.bandColor = color2;
        this.tint = tint;
        this.shimmer = shimmer;
        startTime = SystemClock.uptimeMillis();
        listener.invalidate();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
        if (width == 0 || height == 0) {
            return;
        }
        if (tint) {
            paint.setShader(null);
            paint.setColor(baseColor);
            canvas.drawRect(0, 0, width, height, paint);
        }
        if (depth > 0) {
            paint.setShader(null);
            paint.setColor(0x33888888);
            for (int level = 1; level <= depth; level++) {
                canvas.drawRect(level * lineSpacing - 1, 0, level * lineSpacing + 1, height, paint);
            }
        }
        if (!shimmer) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (!repeat && elapsed > SWEEP_MS) {
            return;
        }
        float phase = (elapsed % SWEEP_MS) / (float) SWEEP_MS;
        float center = -width / 2f + phase * width * 2f;
        int clear = bandColor & 0x00FFFFFF;
        paint.setAlpha(255);
        paint.setShader(new LinearGradient(center - width / 2f, 0, center + width / 2f, 0,
                new int[]{clear, bandColor, clear}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        listener.invalidate();
    }
}
