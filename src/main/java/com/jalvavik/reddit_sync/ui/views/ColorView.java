package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.helpers.DisplayUtils;

/**
 * Filled circle of the set colour with a 1 dp ring (3 dp when bold), white when outlined and black otherwise. The
 * radius comes from the width alone.
 */
public class ColorView extends View {
    Paint paint;
    int color;
    boolean outlined;
    boolean bold;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public void initPaint() {
        // Plain Views skip onDraw unless this is cleared.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /**
     * A bold ring is 3 dp wide instead of 1 dp.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        invalidate();
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        if(outlined) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        paint.setStyle(Paint.Style.STROKE);
        float ring = DisplayUtils.dpToPxFloat(bold ? 3 : 1);
        paint.setStrokeWidth(ring);
        // The radius is pulled in by half the stroke, since a stroke is centred on its path.
        // Example: width 48 px and a 3 px stroke give radius 24 - 1.5 = 22.5, so the ring stays
        // inside the view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - (ring / 2f), paint);
    }
}
