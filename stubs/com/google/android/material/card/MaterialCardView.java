// Stand-in for com.google.android.material.card.MaterialCardView (Material Components): a CardView
// with a stroke (colour and width) drawn round its rounded outline, a ripple, and a checked state.
package com.google.android.material.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.cardview.widget.CardView;

public class MaterialCardView extends CardView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList strokeColor;
    private int strokeWidth;
    private boolean checkable;
    private boolean checked;

    public MaterialCardView(Context context) { this(context, null); }
    public MaterialCardView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    /**
     * No Material attributes such as strokeColor, strokeWidth or checkable are read from attrs in
     * this stub, so they only take effect through the setters.
     */
    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    public void setStrokeColor(int color) { setStrokeColor(ColorStateList.valueOf(color)); }
    public void setStrokeColor(ColorStateList color) { strokeColor = color; invalidate(); }
    public int getStrokeColor() { return strokeColor == null ? 0 : strokeColor.getDefaultColor(); }
    public ColorStateList getStrokeColorStateList() { return strokeColor; }

    public void setStrokeWidth(int width) { strokeWidth = width; invalidate(); }
    public int getStrokeWidth() { return strokeWidth; }

    public void setRippleColor(ColorStateList color) {
        setForeground(color == null ? null : new android.graphics.drawable.RippleDrawable(color, null,
                new android.graphics.drawable.ColorDrawable(0xFFFFFFFF)));
    }


    public void setCheckable(boolean checkable) { this.checkable = checkable; }
    public boolean isCheckable() { return checkable; }

    @Override
    public void setChecked(boolean checked) {
        // This stub changes the checked state even when the card is not checkable. The Material
        // class calls toggle here, which does nothing unless the card is checkable and enabled.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() { return checked; }

    @Override
    public void toggle() {
        if (checkable && isEnabled()) setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (strokeColor != null && strokeWidth > 0) {
            strokePaint.setColor(strokeColor.getColorForState(getDrawableState(), strokeColor.getDefaultColor()));
            strokePaint.setStrokeWidth(strokeWidth);
            float half = strokeWidth / 2f;
            RectF r = new RectF(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(r, getRadius(), getRadius(), strokePaint);
        }
    }
}
