// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (Material
// Components): a round image button (56dp, or 40dp when mini) filled with its background tint,
// raised by an elevation, with show()/hide(). In a
// CoordinatorLayout it moves up while a Snackbar shows below it.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingActionButton extends ImageButton implements CoordinatorLayout.AttachedBehavior {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private final GradientDrawable circle = new GradientDrawable();
    private int size = SIZE_NORMAL;

    public FloatingActionButton(Context context) { this(context, null); }
    public FloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        circle.setShape(GradientDrawable.OVAL);
        // Fixed fill colour, where the library reads backgroundTint or the theme.
        circle.setColor(0xFF6750A4);
        super.setBackground(circle);
        setScaleType(ScaleType.CENTER);
        setElevation(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        circle.setColor(tint);
        if (getBackground() != circle) super.setBackground(circle);
    }

    @Override
    public ColorStateList getBackgroundTintList() { return circle.getColor(); }

    /**
     * Here a colour recolours the circle; the library's FloatingActionButton ignores
     * setBackgroundColor and only logs that custom backgrounds are unsupported.
     */
    @Override
    public void setBackgroundColor(int color) { setBackgroundTintList(ColorStateList.valueOf(color)); }

    public void setSize(int size) { this.size = size; requestLayout(); }
    public int getSize() { return size; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = (int) ((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        int w = resolveSize(d, widthMeasureSpec), h = resolveSize(d, heightMeasureSpec);
        int s = Math.min(w, h);
        setMeasuredDimension(s, s);
    }

    public void show() { setVisibility(VISIBLE); animate().scaleX(1f).scaleY(1f).setDuration(150).start(); }
    public void hide() { animate().scaleX(0f).scaleY(0f).setDuration(150).withEndAction(() -> setVisibility(GONE)).start(); }
    /**
     * Stays true while hide() is still animating, since the visibility changes only at the end;
     * the library reports false once a hide has begun.
     */
    public boolean isOrWillBeShown() { return getVisibility() == VISIBLE; }

    @Override
    public CoordinatorLayout.Behavior getBehavior() { return new Behavior(); }

    /** Keeps the button above a Snackbar shown in the same CoordinatorLayout. */
    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
            return dependency instanceof Snackbar.SnackbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
            float top = dependency.getVisibility() == VISIBLE ? dependency.getTop() + dependency.getTranslationY() : child.getBottom();
            child.setTranslationY(Math.min(0, top - child.getBottom()));
            return true;
        }

        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
            child.setTranslationY(0);
        }
    }
}
