/*
 * Fades the background of each transitioning view between the theme's status bar color and black:
 * toward black on entry, back on exit. The status color is read once from the theme at
 * construction. The mode, read from XML attributes, must be MODE_IN or MODE_OUT. Any target with a
 * start view is animated, and targets without one get no animator.
 */
package com.jalvavik.reddit_sync.ui.transitions;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.AppResources;

import theme.ThemeHelper;

public class StatusTransition extends Transition {
    private int mode;
    /**
     * Read from the context's theme when the transition is constructed, so this instance keeps
     * that color.
     */
    private int statusColor;

    public StatusTransition(Context context, AttributeSet attrs) {
        super(context, attrs);

        statusColor = ThemeHelper.getTheme(context).statusBarColor;

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, AppResources.Styleable.StatusTransition);

        int mode =
                typedArray.getInt(0, 0);

        typedArray.recycle();

        // A 0 from index 0 means the mode attribute was absent, since neither Visibility flag is
        // 0.
        if (mode == 0) {
            throw new IllegalArgumentException("No mode was specified");
        } else {
            setMode(mode);
        }
    }

    public void setMode(int mode) {
        if (mode != Visibility.MODE_IN && mode != Visibility.MODE_OUT) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        } else {
            this.mode = mode;
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
    }

    /**
     * Nothing is captured, so this forces createAnimator to be called for every target.
     */
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot,
                                   final TransitionValues startValues,
                                   final TransitionValues endValues) {
        // No view type is checked: any view present at the start has its background recolored.
        if (startValues != null && startValues.view != null) {
            ValueAnimator animator = null;

            switch (mode) {
                // MODE_IN ends on Color.BLACK, and MODE_OUT starts from black and returns to
                // statusColor.
                case Visibility.MODE_IN:
                    animator = ValueAnimator.ofArgb(statusColor, Color.BLACK);
                    break;
                case Visibility.MODE_OUT:
                    animator = ValueAnimator.ofArgb(Color.BLACK, statusColor);
                    break;
                default:
                    throw new RuntimeException("Unsupported transition mode");
            }

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();

                    startValues.view.setBackgroundColor(color);
                }
            });

            return animator;
        }

        // Without a start view there is nothing to recolor, so no animation runs for this target.
        return null;
    }
}
