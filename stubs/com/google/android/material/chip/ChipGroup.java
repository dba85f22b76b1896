// Stand-in for com.google.android.material.chip.ChipGroup (Material Components): lays its chips
// out left to right, wrapping to new rows (or in one row when single-line), with spacing between
// them; with single selection, checking a chip unchecks the others.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class ChipGroup extends ViewGroup {
    private int spacingHorizontal;
    private int spacingVertical;
    private boolean singleLine;
    private boolean singleSelection;
    private boolean updating;

    public ChipGroup(Context context) { this(context, null); }
    public ChipGroup(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public ChipGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int s = (int) (8 * getResources().getDisplayMetrics().density);
        spacingHorizontal = s;
        spacingVertical = s;
    }

    public void setChipSpacing(int spacing) { spacingHorizontal = spacing; spacingVertical = spacing; requestLayout(); }
    public void setChipSpacingHorizontal(int spacing) { spacingHorizontal = spacing; requestLayout(); }
    public void setChipSpacingVertical(int spacing) { spacingVertical = spacing; requestLayout(); }
    public void setSingleLine(boolean singleLine) { this.singleLine = singleLine; requestLayout(); }
    public boolean isSingleLine() { return singleLine; }
    /**
     * This stub only stores the flag. The Material class also clears any checked chips when the
     * value changes.
     */
    public void setSingleSelection(boolean singleSelection) { this.singleSelection = singleSelection; }
    public boolean isSingleSelection() { return singleSelection; }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The group's listener overwrites any OnCheckedChangeListener already set on the child,
        // and a listener set on the child later removes single selection. The Material class uses
        // an internal listener so both kinds keep working.
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener((button, checked) -> {
                if (!checked || !singleSelection || updating) return;
                updating = true;
                for (int i = 0; i < getChildCount(); i++) {
                    View other = getChildAt(i);
                    if (other != button && other instanceof CompoundButton) ((CompoundButton) other).setChecked(false);
                }
                updating = false;
            });
        }
    }

    public void check(int id) {
        View v = findViewById(id);
        if (v instanceof CompoundButton) ((CompoundButton) v).setChecked(true);
    }

    public int getCheckedChipId() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) return v.getId();
        }
        return View.NO_ID;
    }

    public void clearCheck() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompoundButton) ((CompoundButton) getChildAt(i)).setChecked(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED || singleLine ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + cw > maxWidth) {
                height += rowHeight + spacingVertical;
                x = 0;
                rowHeight = 0;
            }
            x += cw + spacingHorizontal;
            width = Math.max(width, x - spacingHorizontal);
            rowHeight = Math.max(rowHeight, ch);
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are always placed left to right from the left padding. The Material layout
        // mirrors rows in right-to-left layouts.
        int maxRight = singleLine ? Integer.MAX_VALUE : r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + lp.leftMargin + cw + lp.rightMargin > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacingVertical;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + cw, top + ch);
            x = left + cw + lp.rightMargin + spacingHorizontal;
            rowHeight = Math.max(rowHeight, ch + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
