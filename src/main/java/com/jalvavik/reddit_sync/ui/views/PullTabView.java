package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.MonetColors;

/**
 * The tab at the edge of a swipe-to-close screen. The layout that is dragged reports how far it is
 * pulled (0 to 1); the tab grows with it and tells its listener once the pull is complete, and
 * again if the pull is let go before the screen closes.
 */
public class PullTabView extends View {

    public interface PullListener {
        void onPulledFully();

        void onPullCancelled();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private PullListener listener;
    private float progress;
    private boolean pulledFully;

    public PullTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(MonetColors.getAccentColorCurrent());
    }

    public void setListener(PullListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * How far the screen is pulled, 0 to 1.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (this.progress >= 1f && !pulledFully) {
            pulledFully = true;
            if (listener != null) {
                listener.onPulledFully();
            }
        }
        invalidate();
    }

    /**
     * The pull was let go: a complete pull that did not close the screen is cancelled.
     */
    public void release() {
        if (pulledFully && listener != null) {
            listener.onPullCancelled();
        }
        pulledFully = false;
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() * (0.4f + 0.6f * progress);
        float left = (getWidth() - width) / 2f;
        rect.set(left, 0, left + width, getHeight());
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
    }
}
