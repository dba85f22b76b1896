/*
 * Animates a CustomCardView's transition color between its two transition colors when the card
 * enters or leaves a scene. The mode comes from XML attributes and sets the direction. The
 * constructor reads the mode and validates it through setMode. No property values are captured,
 * and isTransitionRequired makes the framework call createAnimator for every target.
 * createAnimator builds an ARGB ValueAnimator whose update listener writes each frame's color back
 * into the card, then drops its listeners once the animation ends or is cancelled; any other view
 * falls through to the base Transition.
 */
package com.jalvavik.reddit_sync.ui.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.AppResources;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;

import app.debug.Logger;

public class CustomCardViewTransition extends Transition {
    /**
     * Holds Visibility.MODE_IN or Visibility.MODE_OUT and is set only through setMode, so no other
     * value reaches createAnimator.
     */
    private int mode;

    public CustomCardViewTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logDebugWithTag("CustomImageViewTransition", "Creating a new alpha transition");

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, AppResources.Styleable.CustomCardViewTransition);

        // Index 0 of the styleable is the mode attribute, and 0 is returned when it is absent;
        // neither allowed flag is 0, so 0 means "not specified".
        int mode =
                typedArray.getInt(0, 0);

        // Recycled before validation, so the TypedArray is released even when the constructor goes
        // on to throw.
        typedArray.recycle();

        if (mode == 0) {
            throw new IllegalArgumentException("No mode was specified");
        } else {
            setMode(mode);
        }
    }

    /**
     * Accepts exactly one of the two Visibility flags; a combined value such as MODE_IN | MODE_OUT
     * (3) throws.
     */
    public void setMode(int mode) {
        if (mode != Visibility.MODE_IN && mode != Visibility.MODE_OUT) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        } else {
            this.mode = mode;
        }
    }

    /**
     * Nothing is stored; createAnimator reads the card directly from startValues.view, so the
     * captured maps stay empty.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {

    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {

    }

    /**
     * With no captured values there is nothing to compare, so returning true keeps the transition
     * from being skipped for any target.
     */
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot,
                                   final TransitionValues startValues,
                                   final TransitionValues endValues) {
        // Animates only when there is a start view, it is a CustomCardView, and it reports
        // transition colors; every other case returns what the base Transition returns.
        if (startValues != null && startValues.view != null) {
            if (startValues.view instanceof CustomCardView) {
                final CustomCardView card = (CustomCardView) startValues.view;

                if (card.hasTransitionColors()) {
                    ValueAnimator animator = null;

                    // MODE_IN runs from getTransitionColor(false) to getTransitionColor(true), and
                    // MODE_OUT runs the same pair in reverse, so an exit undoes an entry.
                    switch (mode) {
                        case Visibility.MODE_IN:
                            Logger.logDebug(card.getTransitionColor(false) + " " + card.getTransitionColor(true));

                            animator = ValueAnimator.ofArgb(card.getTransitionColor(false), card.getTransitionColor(true));

                            break;
                        case Visibility.MODE_OUT:
                            animator = ValueAnimator.ofArgb(card.getTransitionColor(true), card.getTransitionColor(false));
                            break;
                        default:
                            throw new RuntimeException("Unsupported transition mode");
                    }

                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // ofArgb yields boxed Integer values, which is why the cast holds.
                            int color = (Integer) animation.getAnimatedValue();

                            card.setTransitionColor(color);
                        }
                    });

                    final ValueAnimator animator1 = animator;

                    // On end or cancel all listeners are removed, so the finished animator no
                    // longer references the card through its update listener.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animator1.removeAllUpdateListeners();
                            animator1.removeAllListeners();
                            animation.removeAllListeners();
                            Logger.logDebugWithTag("CustomImageViewTransition", "Animation ended");
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animator1.removeAllUpdateListeners();
                            animator1.removeAllListeners();
                            animation.removeAllListeners();
                            Logger.logDebugWithTag("CustomImageViewTransition", "Animation cancelled");
                        }
                    });

                    return animator;
                }
            }
        }
        return super.createAnimator(sceneRoot, startValues, endValues);
    }
}
