/*
 * Slides the bottom navigation bar out of view as comments scroll and, when the snap setting is
 * on, animates it fully open or closed when scrolling ends. navBar is found after inflation.
 * onNestedPreScroll moves it by each scroll delta, and onStopNestedScroll chooses whether to
 * animate it in or out. onStartNestedScroll cancels any running animation, so finger movement and
 * animation do not both drive translationY. commentNavBarHide is read on every event, while snap
 * is read once per instance.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

public class CommentsCoordinatorLayout extends CoordinatorLayout {

    View navBar;
    /**
     * Created lazily on the first animateNavBar call and reused; its update listener keeps the
     * view passed on that first call.
     */
    private ValueAnimator navBarAnimator;

    private boolean autoHideEnabled = true;
    private int scrollAxes;
    private boolean snapEnabled;

    public CommentsCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read the snap setting once
        snapEnabled = SettingsSingleton.v().snap;
    }

    /**
     * Animates translationY from its current value to 0 to show, or to the bar's full height to
     * hide, over 150 ms with deceleration.
     */
    private void animateNavBar(final View v, final boolean show) {
        if (navBarAnimator == null) {
            navBarAnimator = new ValueAnimator();
            navBarAnimator.setInterpolator(new DecelerateInterpolator());
            navBarAnimator.setDuration(150);
            navBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    v.setTranslationY((Float) animation.getAnimatedValue());
                }
            });
        } else {
            // Cancelling before retargeting stops the old run from continuing alongside the new
            // values.
            navBarAnimator.cancel();
        }

        float y = 0;
        if (!show) {
            y = v.getHeight();
        }
        // Starting from the current translation keeps the motion continuous: a bar of height 80
        // hidden to 40 animates 40 to 80 when hiding.
        navBarAnimator.setFloatValues(v.getTranslationY(), y);
        navBarAnimator.start();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    public boolean getAutoHideEnabled() {
        return autoHideEnabled;
    }

    public void setAutoHideEnabled(boolean enabled) {
        autoHideEnabled = enabled;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Saves the type passed with the start event; onStopNestedScroll tests this saved value
        // against SCROLL_AXIS_NONE.
        scrollAxes = type;

        // Cancel any running nav bar animation
        if (navBarAnimator != null) {
            navBarAnimator.cancel();
        }

        return super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Looked up once, after children are inflated; the scroll handlers use this reference
        // directly.
        navBar = findViewById(R.id.navigation_material);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);

        // If we're a snapping user, carry on as normal
        if (!snapEnabled) {
            return;
        }

        // If we've reached the end of scrolling, snap the nav bar back into the open or closed state
        if (SettingsSingleton.v().commentNavBarHide && (scrollAxes == ViewCompat.SCROLL_AXIS_NONE || type == ViewCompat.TYPE_NON_TOUCH)) {
            // Halfway rule: with height 80, a translation of 40 or more hides the bar, anything
            // less shows it.
            if (navBar.getTranslationY() >= navBar.getHeight() * 0.5f) {
                animateNavBar(navBar, false);
            } else {
                animateNavBar(navBar, true);
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // With auto-hide off, the event is not passed to super at all, so neither coordinated
        // behaviours nor the bar react to it.
        if(getAutoHideEnabled()) {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
            if (SettingsSingleton.v().commentNavBarHide) {
                // Positive dy pushes the bar down, clamped to 0 through its height: height 80,
                // translation 70 and dy 25 gives 80.
                navBar.setTranslationY(Math.max(0, Math.min(navBar.getHeight(), navBar.getTranslationY() + dy)));
            }
        }
    }
}
