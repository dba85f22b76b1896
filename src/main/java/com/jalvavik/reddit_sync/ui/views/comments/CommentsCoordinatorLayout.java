/*
 * Slides the comments navigation bar out of view as the list scrolls, and snaps it fully in or out
 * when scrolling stops. Nested pre-scroll moves the bar by each scroll delta, clamped between
 * shown and fully hidden. A new nested scroll cancels any snap animation so the finger takes over.
 * Stopping a scroll animates the bar to whichever end is nearer. Layout also lifts the read-aloud
 * panel so it does not overlap a visible bar.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

public class CommentsCoordinatorLayout extends CustomCoordinatorLayout {

    /**
     * Created on the first snap and reused after that; its update listener keeps the view given on
     * that first call.
     */
    private ValueAnimator translationAnimator;
    private boolean scrollHandlingEnabled = true;
    private int lastScrollType;
    /**
     * Read once at construction, so a later change to the snap setting does not affect an existing
     * layout.
     */
    private boolean snapEnabled = SettingsSingleton.settings().snap;
    View navigationView;



    private void animateNavBar(View view, boolean show) {
        // create (or reuse) the animator
        if (translationAnimator == null) {
            translationAnimator = new ValueAnimator();
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(150);
            translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setTranslationY((float) animation.getAnimatedValue());
                }
            });
        } else {
            // Cancelling first means the new animation starts from wherever the previous one left
            // the bar.
            translationAnimator.cancel();
        }

        // set the animator values
        float newTranslation = (show) ? 0 : view.getHeight();

        translationAnimator.setFloatValues(view.getTranslationY(), newTranslation);

        // start the animation
        translationAnimator.start();
    }


    public CommentsCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        // Stored so onStopNestedScroll can tell whether the gesture began as a finger drag.
        lastScrollType = type;
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes, type);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        navigationView = findViewById(R.id.navigation_material);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The read-aloud panel stands above the navigation bar when both show
        View tts = findViewById(R.id.fragment_comments_tts);
        if (navigationView != null && navigationView.getVisibility() == VISIBLE && tts != null && tts.getVisibility() == VISIBLE) {
            // Example: a tts bottom of 900 and a nav top of 870 give -30, which lifts the panel
            // 30px. With no overlap, the min keeps the offset at 0.
            tts.offsetTopAndBottom(Math.min(0, navigationView.getTop() - tts.getBottom()));
        }
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        if (!snapEnabled) {
            return;
        }
        // Snaps after a finger scroll ends or after a non-touch (fling) scroll ends.
        if (SettingsSingleton.settings().commentNavBarHide && (lastScrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH)) {
            // Example: with a bar height of 56, a translation of 30 is past 28, so the bar hides;
            // a translation of 20 shows it.
            if (navigationView.getTranslationY() >= navigationView.getHeight() * 0.5f) {
                animateNavBar(navigationView, false);
            } else {
                animateNavBar(navigationView, true);
            }
        }
    }

    public boolean isScrollHandlingEnabled() {
        return scrollHandlingEnabled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (isScrollHandlingEnabled()) {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
            if (SettingsSingleton.settings().commentNavBarHide) {
                // Positive dy adds to the translation and pushes the bar down. Example: height 56,
                // translation 20 and dy 50 give min(56, 70) = 56, fully hidden; a dy of -30 then
                // gives 26.
                navigationView.setTranslationY(Math.max(0, Math.min(navigationView.getHeight(), navigationView.getTranslationY() + dy)));
            }
        }
    }

    public void setScrollHandlingEnabled(boolean enabled) {
        // When false, pre-scroll neither reaches the coordinator's behaviours nor moves the bar.
        this.scrollHandlingEnabled = enabled;
    }
}
