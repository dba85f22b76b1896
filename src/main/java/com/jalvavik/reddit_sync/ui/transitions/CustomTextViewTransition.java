/*
 * Animates a CustomTextView's text color between its two transition colors on entry or exit, with
 * the direction set by a mode read from XML attributes. The constructor reads the mode and
 * validates it through setMode. No values are captured, and isTransitionRequired forces
 * createAnimator to run for every target. That method animates only text views whose color is not
 * locked and which are navigation items or visited. It drives setTextColor from an ARGB
 * ValueAnimator and clears the animator's listeners when it ends or is cancelled.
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
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import app.debug.Logger;

public class CustomTextViewTransition extends Transition {
    /**
     * Either Visibility.MODE_IN or Visibility.MODE_OUT, assigned only through setMode.
     */
    private int mode;

    public CustomTextViewTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logDebugWithTag("CustomTextViewTransition", "Creating a new alpha transition");

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, AppResources.Styleable.CustomTextViewTransition);

        // Reads index 0 of the styleable with default 0; since neither allowed flag equals 0, a 0
        // here means the attribute was left out.
        int mode =
                typedArray.getInt(0, 0);

        // Released before the mode check, so the array is recycled even on the throwing path.
        typedArray.recycle();

        if (mode == 0) {
            throw new IllegalArgumentException("No mode was specified");
        } else {
            setMode(mode);
        }
    }

    /**
     * Only the two Visibility flags pass; any other value, including both flags OR-ed together,
     * throws.
     */
    public void setMode(int mode) {
        if (mode != Visibility.MODE_IN && mode != Visibility.MODE_OUT) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        } else {
            this.mode = mode;
        }
    }

    /**
     * Left empty because createAnimator reads its state straight from the view in startValues.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {

    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {

    }

    /**
     * Returning true is needed because empty captured maps give nothing to compare, and the
     * transition would otherwise be skipped.
     */
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot,
                                   final TransitionValues startValues,
                                   final TransitionValues endValues) {
        // Only a CustomTextView can be animated; any other view, or a missing start view, goes to
        // the base Transition.
        if (startValues != null && startValues.view != null) {
            if (startValues.view instanceof CustomTextView) {
                final CustomTextView text = (CustomTextView) startValues.view;

                boolean visited = text.isVisited();
                boolean locked = text.isColorLocked();
                boolean navigation_item = text.isNavigationItem();

                Logger.logDebugWithTag("CustomTextViewTransition", "Was visited: " + visited);

                // Both colors are read before the eligibility check, so they are fetched even when
                // no animation follows.
                final int start_color = text.getTransitionColor(false);
                final int end_color = text.getTransitionColor(true);

                // A locked color is never animated; an unlocked one is animated only for
                // navigation items or visited text. For example, locked=false,
                // navigation_item=false, visited=true animates, while locked=true never does.
                if (!locked && (navigation_item || visited)) {
                    ValueAnimator animator = null;

                    // MODE_IN goes from start_color to end_color, and MODE_OUT swaps the ends so
                    // the exit reverses the entry.
                    switch (mode) {
                        case Visibility.MODE_IN:
                            animator = ValueAnimator.ofArgb(start_color, end_color);
                            break;
                        case Visibility.MODE_OUT:
                            animator = ValueAnimator.ofArgb(end_color, start_color);
                            break;
                        default:
                            throw new RuntimeException("Unsupported transition mode");
                    }

                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int color = (Integer) animation.getAnimatedValue();

                            // Sets the interpolated color on the view every frame, replacing
                            // whatever text color it had.
                            text.setTextColor(color);
                        }
                    });

                    final ValueAnimator animator1 = animator;

                    // Clearing listeners on both end and cancel leaves the animator holding no
                    // reference to the text view once it stops.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animator1.removeAllUpdateListeners();
                            animator1.removeAllListeners();
                            animation.removeAllListeners();
                            Logger.logDebugWithTag("CustomTextViewTransition", "Animation ended");
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animator1.removeAllUpdateListeners();
                            animator1.removeAllListeners();
                            animation.removeAllListeners();
                            Logger.logDebugWithTag("CustomTextViewTransition", "Animation cancelled");
                        }
                    });

                    return animator;
                }
            }
        }
        return super.createAnimator(sceneRoot, startValues, endValues);
    }
}
