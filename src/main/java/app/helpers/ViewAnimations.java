/*
 * Animates a ViewGroup open or shut by changing its layout height on each frame over 250 ms. Its
 * children are hidden during the resize. On expand, the children fade back in once the full height
 * is reached. On collapse, the group ends GONE.
 */
package app.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAnimations {
    public static void expandView(final ViewGroup viewGroup) {
        // A measure spec of 0 means UNSPECIFIED, so this is the group's natural height without the
        // parent's limits. It can differ from the height the group gets in place.
        viewGroup.measure(0, 0);
        float measuredHeight = viewGroup.getMeasuredHeight();
        // Setting the height to 0 before the first frame keeps the full-size content from
        // flashing.
        viewGroup.getLayoutParams().height = 0;
        viewGroup.requestLayout();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setAlpha(0.0f);
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, measuredHeight);
        ofFloat.setDuration(250);
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).animate().setDuration(250).alpha(1.0f);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The cast truncates, so a frame value of 120.7 sets a height of 120.
                viewGroup.getLayoutParams().height = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                viewGroup.requestLayout();
            }
        });
        ofFloat.start();
    }

    /**
     * This never makes the group visible again. A group collapsed here stays GONE through a later
     * expandView unless the caller sets it visible.
     */
    public static void collapseView(final ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setAlpha(0.0f);
        }
        // Starts from the current laid-out height. A group that has not been laid out yet reports
        // 0, and nothing visible moves.
        ValueAnimator ofFloat = ValueAnimator.ofFloat((float) viewGroup.getHeight(), 0.0f);
        ofFloat.setDuration(250);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                viewGroup.getLayoutParams().height = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                viewGroup.requestLayout();
            }
        });
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The layout height stays at 0 after this. Showing the group again needs a new
                // height, such as the one expandView measures.
                viewGroup.setVisibility(View.GONE);
            }
        });
        ofFloat.start();
    }
}
