// Stand-in for com.google.android.material.slider.RangeSlider (Material Components): a horizontal
// slider holding one or more values (thumbs) between valueFrom and valueTo (snapped to stepSize
// when set); dragging moves the nearest thumb, and listeners hear value changes and the start and
// end of a touch. OnSliderTouchListener's a / b (shortened names) are onStartTrackingTouch /
// onStopTrackingTouch.
package com.google.android.material.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RangeSlider extends View {

    public interface OnChangeListener {
        void onValueChange(RangeSlider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener {
        void a(RangeSlider slider);

        void b(RangeSlider slider);
    }

    private final List<Float> values = new ArrayList<>(Collections.singletonList(0f));
    private float valueFrom = 0f;
    private float valueTo = 1f;
    private float stepSize = 0f;
    private int activeThumb = -1;
    private final List<OnChangeListener> changeListeners = new ArrayList<>();
    private final List<OnSliderTouchListener> touchListeners = new ArrayList<>();
    private final Paint trackInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public RangeSlider(Context context) { this(context, null); }
    public RangeSlider(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp = getResources().getDisplayMetrics().density;
        trackInactive.setColor(0x3D6750A4);
        trackInactive.setStrokeWidth(4 * dp);
        trackInactive.setStrokeCap(Paint.Cap.ROUND);
        trackActive.setColor(0xFF6750A4);
        trackActive.setStrokeWidth(4 * dp);
        trackActive.setStrokeCap(Paint.Cap.ROUND);
        thumb.setColor(0xFF6750A4);
        setFocusable(true);
    }

    // ---- range and values ----
    public void setValueFrom(float valueFrom) { this.valueFrom = valueFrom; setValues(new ArrayList<>(values)); }
    public float getValueFrom() { return valueFrom; }
    public void setValueTo(float valueTo) { this.valueTo = valueTo; setValues(new ArrayList<>(values)); }
    public float getValueTo() { return valueTo; }
    public void setStepSize(float stepSize) { this.stepSize = Math.max(0, stepSize); setValues(new ArrayList<>(values)); }
    public float getStepSize() { return stepSize; }

    private float clampAndSnap(float v) {
        v = Math.max(valueFrom, Math.min(valueTo, v));
        if (stepSize > 0) v = valueFrom + Math.round((v - valueFrom) / stepSize) * stepSize;
        return Math.max(valueFrom, Math.min(valueTo, v));
    }

    public void setValues(Float... newValues) { setValues(Arrays.asList(newValues)); }

    public void setValues(List<Float> newValues) {
        if (newValues == null || newValues.isEmpty()) throw new IllegalArgumentException("At least one value must be set");
        List<Float> sorted = new ArrayList<>();
        for (Float v : newValues) sorted.add(clampAndSnap(v));
        Collections.sort(sorted);
        List<Float> old = new ArrayList<>(values);
        values.clear();
        values.addAll(sorted);
        for (int i = 0; i < values.size(); i++) {
            if (i >= old.size() || !old.get(i).equals(values.get(i))) dispatchChange(values.get(i), false);
        }
        invalidate();
    }

    public List<Float> getValues() { return new ArrayList<>(values); }

    private void dispatchChange(float value, boolean fromUser) {
        for (OnChangeListener l : new ArrayList<>(changeListeners)) l.onValueChange(this, value, fromUser);
    }

    // ---- listeners ----
    public void addOnChangeListener(OnChangeListener listener) { if (listener != null) changeListeners.add(listener); }
    public void removeOnChangeListener(OnChangeListener listener) { changeListeners.remove(listener); }
    public void clearOnChangeListeners() { changeListeners.clear(); }
    public void addOnSliderTouchListener(OnSliderTouchListener listener) { if (listener != null) touchListeners.add(listener); }
    public void removeOnSliderTouchListener(OnSliderTouchListener listener) { touchListeners.remove(listener); }

    // ---- colours ----
    public void setTrackActiveTintList(ColorStateList tint) { trackActive.setColor(tint.getDefaultColor()); invalidate(); }
    public void setTrackInactiveTintList(ColorStateList tint) { trackInactive.setColor(tint.getDefaultColor()); invalidate(); }
    public void setThumbTintList(ColorStateList tint) { thumb.setColor(tint.getDefaultColor()); invalidate(); }

    // ---- layout and drawing ----
    private float trackLeft() { return getPaddingLeft() + 12 * dp; }
    private float trackRight() { return getWidth() - getPaddingRight() - 12 * dp; }

    private float xFor(float value) {
        float range = valueTo - valueFrom;
        float f = range == 0 ? 0 : (value - valueFrom) / range;
        return trackLeft() + f * (trackRight() - trackLeft());
    }

    private float valueFor(float x) {
        float w = trackRight() - trackLeft();
        float f = w <= 0 ? 0 : (x - trackLeft()) / w;
        return valueFrom + Math.max(0, Math.min(1, f)) * (valueTo - valueFrom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (48 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackInactive);
        float start = values.size() > 1 ? xFor(values.get(0)) : trackLeft();
        float end = xFor(values.get(values.size() - 1));
        canvas.drawLine(start, cy, end, cy, trackActive);
        for (Float v : values) canvas.drawCircle(xFor(v), cy, 10 * dp, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeThumb = 0;
                for (int i = 1; i < values.size(); i++) {
                    if (Math.abs(xFor(values.get(i)) - x) < Math.abs(xFor(values.get(activeThumb)) - x)) activeThumb = i;
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                for (OnSliderTouchListener l : new ArrayList<>(touchListeners)) l.a(this);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb >= 0) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeThumb >= 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) moveThumb(x);
                    activeThumb = -1;
                    for (OnSliderTouchListener l : new ArrayList<>(touchListeners)) l.b(this);
                    performClick();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float v = clampAndSnap(valueFor(x));
        float lo = activeThumb > 0 ? values.get(activeThumb - 1) : valueFrom;
        float hi = activeThumb < values.size() - 1 ? values.get(activeThumb + 1) : valueTo;
        v = Math.max(lo, Math.min(hi, v));
        if (values.get(activeThumb) != v) {
            values.set(activeThumb, v);
            dispatchChange(v, true);
            invalidate();
        }
    }
}
