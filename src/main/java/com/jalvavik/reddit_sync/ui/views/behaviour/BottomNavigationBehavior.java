/*
 * A CoordinatorLayout behavior that slides its child down off the bottom edge as content scrolls
 * and back up as it scrolls the other way, by keeping translationY between 0 and the child's
 * height. Nested-scroll callbacks move the view directly while the scroll runs. When the scroll
 * ends and the snap setting is on, one shared ValueAnimator settles the view fully shown or fully
 * hidden. While the child is visible, the behavior also anchors snackbars and a progress indicator
 * just above the view with id navigation.
 */
package com.jalvavik.reddit_sync.ui.views.behaviour;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.main.SyncBottomNavigationView;
import com.jalvavik.reddit_sync.ui.views.monet.MonetLinearProgressIndicator;

import app.helpers.DisplayUtils;

public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Created on the first animateVisibility call and reused after that, so only one translation
     * animation runs at a time. Starting a new nested scroll cancels it.
     */
    private ValueAnimator translationAnimator;
    /**
     * Holds the input type (touch or non-touch) of the nested scroll that was accepted, not an
     * axis. onStopNestedScroll compares it with the ViewCompat type constants.
     */
    private int nestedScrollAxes;
    /**
     * Both constructors read this from settings, so a change to the snap setting only reaches
     * behaviors created afterwards.
     */
    private boolean snapEnabled = true;

    public BottomNavigationBehavior() {
        this.snapEnabled = SettingsSingleton.get().snap;
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.snapEnabled = SettingsSingleton.get().snap;
    }

    /**
     * Returns the behavior set on the view's CoordinatorLayout params. It throws
     * IllegalArgumentException if the view is not in a CoordinatorLayout or carries a different
     * behavior type.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomNavigationBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException(
                    "The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomNavigationBehavior");
        }
        return (BottomNavigationBehavior<V>) behavior;
    }

    /**
     * Anchors the snackbar's top edge to the view with id navigation and lifts it a further 16dp
     * so it sits above the bar. A snackbar with any other kind of layout params is left untouched.
     */
    private void positionSnackbar(View navigationView, Snackbar.SnackbarLayout snackbarLayout) {
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();

            params.setAnchorId(R.id.navigation);
            params.gravity = Gravity.TOP;
            params.anchorGravity = Gravity.TOP;
            snackbarLayout.setTranslationY(-DisplayUtils.dpToPx(16));

        }
    }

    /**
     * Accepts only purely vertical nested scrolls, and only while the hide-on-scroll setting is
     * on. Returning false means CoordinatorLayout sends this view none of the later callbacks for
     * that scroll. Accepting a scroll also cancels any running snap animation so it doesn't fight
     * the finger.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V view,
                                       View directTargetChild,
                                       View target,
                                       int axes,
                                       int type) {
        // Check if we are enabled
        if (!SettingsSingleton.get().navigationBottomHide) {
            return false;
        }

        // Only scroll in vertical direction
        if (axes != ViewCompat.SCROLL_AXIS_VERTICAL) {
            return false;
        }
        nestedScrollAxes = type;
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Moves the view by the whole scroll delta and clamps the result to [0, height]. With
        // height 56 and translation 50, dy 10 gives 60, which clamps to 56 (fully hidden); dy -70
        // gives -20, which clamps to 0 (fully shown). consumed is never written, so the content
        // still scrolls by the full amount.
        float translationY = child.getTranslationY() + dy;
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), translationY)));
    }

    /**
     * Left empty on purpose, since all movement happens in onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                               final V child,
                               final View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               int[] consumed) {

    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout,
                                   final V view,
                                   final View target,
                                   int type) {
        // Check if snap is enabled
        if (!snapEnabled) {
            return;
        }

        // Only snap after a touch scroll or once a fling stops
        if (nestedScrollAxes != ViewCompat.TYPE_TOUCH && type != ViewCompat.TYPE_NON_TOUCH) {
            return;
        }

        // Reveal or hide view
        if (view.getTranslationY() >= view.getHeight() * 0.5f) {
            animateVisibility(view, false);
        } else {
            animateVisibility(view, true);
        }
    }

    /**
     * Returns false for both fling callbacks, so the fling stays with the scrolling view. The
     * fling's own nested-scroll steps still move the bar through onNestedPreScroll.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Animates translationY from its current value to 0 (shown) or to the view's height (hidden),
     * over 100 ms with deceleration. The update listener is registered once, when the animator is
     * created, and writes to the view passed on that first call.
     */
    public void animateVisibility(final View view, final boolean visible) {
        // Create the animator once, otherwise cancel the current animation
        if (translationAnimator == null) {
            translationAnimator = new ValueAnimator();
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(100);
            translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(
                        ValueAnimator animation) {
                    view.setTranslationY((float) animation.getAnimatedValue());
                }
            });
        } else {
            translationAnimator.cancel();
        }

        // The height is read at call time. A view that has not been laid out yet has height 0, so
        // "hidden" then also animates to 0.
        float targetTranslation = visible ? 0 : view.getHeight();
        translationAnimator.setFloatValues(view.getTranslationY(), targetTranslation);
        translationAnimator.start();
    }

    /**
     * Reveals the view using the same animation that snapping uses.
     */
    public void show(V child) {
        animateVisibility(child, true);
    }

    /**
     * Makes CoordinatorLayout call onDependentViewChanged whenever a snackbar or the progress
     * indicator changes.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout
                || dependency instanceof MonetLinearProgressIndicator;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Snackbars are repositioned only for the app's bottom navigation view type, and only
        // while it is visible. Otherwise the snackbar keeps its own placement.
        if (dependency instanceof Snackbar.SnackbarLayout
                && child instanceof SyncBottomNavigationView
                && child.getVisibility() == View.VISIBLE) {
            positionSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }

        // The progress indicator is anchored above the navigation view in the same way, but
        // without the 16dp lift, and for any child type.
        if (dependency instanceof MonetLinearProgressIndicator
                && child.getVisibility() == View.VISIBLE
                && dependency.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();

            params.setAnchorId(R.id.navigation);
            params.gravity = Gravity.TOP;
            params.anchorGravity = Gravity.TOP;
        }
        // Only the dependency's params are edited, in place. The superclass result is returned,
        // and for the base Behavior that result is false, meaning the child itself was not moved.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
