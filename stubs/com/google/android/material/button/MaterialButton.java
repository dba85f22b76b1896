// Stand-in for com.google.android.material.button.MaterialButton (Material Components): a button
// whose background is a rounded rectangle (corner radius, fill tint, stroke) and which can be
// checkable.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

public class MaterialButton extends AppCompatButton implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final GradientDrawable shape = new GradientDrawable();
    private int cornerRadius;
    private ColorStateList strokeColor;
    private int strokeWidth;
    private boolean checkable;
    private boolean checked;

    public MaterialButton(Context context) { this(context, null); }
    public MaterialButton(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        // The 20dp corner radius and the fill colour are fixed here, and no Material attributes
        // such as cornerRadius or backgroundTint are read from attrs. The Material class takes
        // these from the theme and the XML attributes.
        cornerRadius = (int) (20 * getResources().getDisplayMetrics().density);
        shape.setCornerRadius(cornerRadius);
        shape.setColor(0xFF6750A4);
        super.setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        if (getBackground() != shape) super.setBackground(shape);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        shape.setColor(tint);
        if (getBackground() != shape) super.setBackground(shape);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        shape.setCornerRadius(radius);
    }
    public int getCornerRadius() { return cornerRadius; }

    public void setStrokeColor(ColorStateList color) { strokeColor = color; shape.setStroke(strokeWidth, color); }
    public ColorStateList getStrokeColor() { return strokeColor; }
    public void setStrokeWidth(int width) { strokeWidth = width; shape.setStroke(width, strokeColor); }
    public int getStrokeWidth() { return strokeWidth; }

    public void setIconTint(ColorStateList tint) {
        for (android.graphics.drawable.Drawable d : getCompoundDrawablesRelative()) if (d != null) d.setTintList(tint);
    }

    public void setCheckable(boolean checkable) { this.checkable = checkable; }
    public boolean isCheckable() { return checkable; }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() { return checked; }

    @Override
    public void toggle() { setChecked(!checked); }

    @Override
    public boolean performClick() {
        if (checkable) toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }
}
