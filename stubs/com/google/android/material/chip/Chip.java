// Stand-in for com.google.android.material.chip.Chip (Material Components): a checkable compound
// button drawn as a pill (background colour, stroke colour and width) with its text and an
// optional start icon. The close icon is drawn at the end; a tap on it goes to its
// listener instead of toggling the chip.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public class Chip extends AppCompatCheckBox {
    private final GradientDrawable shape = new GradientDrawable();
    private ColorStateList backgroundColor;
    private ColorStateList strokeColor;
    private float strokeWidth;
    private ColorStateList iconTint;
    private Drawable chipIcon;
    private boolean checkable = true;
    private Drawable closeIcon;
    private boolean closeIconVisible;
    private View.OnClickListener closeIconListener;

    public Chip(Context context) { this(context, null); }
    public Chip(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public Chip(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    /**
     * A fixed grey pill replaces the Material styling, and no chip attributes such as chipIcon,
     * closeIconVisible or chipBackgroundColor are read from attrs, so only the setters apply them.
     */
    private void init() {
        float dp = getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight((int) (32 * dp));
        setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        setCompoundDrawablePadding((int) (8 * dp));
        shape.setCornerRadius(16 * dp);
        backgroundColor = ColorStateList.valueOf(0xFFE0E0E0);
        shape.setColor(backgroundColor);
        setBackground(shape);
    }

    public void setChipBackgroundColor(ColorStateList color) {
        backgroundColor = color;
        shape.setColor(color);
    }
    public ColorStateList getChipBackgroundColor() { return backgroundColor; }

    public void setChipStrokeColor(ColorStateList color) {
        strokeColor = color;
        shape.setStroke((int) strokeWidth, color);
    }
    public ColorStateList getChipStrokeColor() { return strokeColor; }

    public void setChipStrokeWidth(float width) {
        strokeWidth = width;
        shape.setStroke((int) width, strokeColor);
    }
    public float getChipStrokeWidth() { return strokeWidth; }

    public void setChipIcon(Drawable icon) {
        chipIcon = icon == null ? null : icon.mutate();
        if (chipIcon != null && iconTint != null) chipIcon.setTintList(iconTint);
        updateIcons();
    }

    private void updateIcons() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(chipIcon, null, closeIconVisible ? closeIcon : null, null);
    }

    public void setCloseIconVisible(boolean visible) {
        closeIconVisible = visible;
        updateIcons();
    }
    public boolean isCloseIconVisible() { return closeIconVisible; }

    public void setCloseIcon(Drawable icon) {
        closeIcon = icon == null ? null : icon.mutate();
        updateIcons();
    }
    public void setCloseIconResource(int resId) { setCloseIcon(resId == 0 ? null : getContext().getDrawable(resId)); }

    public void setOnCloseIconClickListener(View.OnClickListener listener) { closeIconListener = listener; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeIconVisible && closeIcon != null && closeIconListener != null) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int edge = closeIcon.getIntrinsicWidth() + (rtl ? getPaddingStart() : getPaddingEnd());
            boolean onIcon = rtl ? event.getX() <= edge : event.getX() >= getWidth() - edge;
            if (onIcon) {
                // The listener fires on any ACTION_UP inside the icon strip, even when the press
                // began elsewhere on the chip. That UP event is then kept from super, so the
                // chip's own press never finishes. The Material class fires the close click only
                // when the press also began on the icon.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeIconListener.onClick(this);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
    public void setChipIconResource(int resId) { setChipIcon(resId == 0 ? null : getContext().getDrawable(resId)); }
    public Drawable getChipIcon() { return chipIcon; }

    public void setChipIconTint(ColorStateList tint) {
        iconTint = tint;
        if (chipIcon != null) chipIcon.setTintList(tint);
    }

    public void setRippleColor(ColorStateList color) {
        setBackground(color == null ? shape : new RippleDrawable(color, shape, null));
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) super.setChecked(false);
    }
    public boolean isCheckable() { return checkable; }

    @Override
    public void setChecked(boolean checked) {
        if (checkable || !checked) super.setChecked(checked);
    }

    @Override
    public void toggle() {
        if (checkable) super.toggle();
    }
}
