/*
 * Animator update listener that holds an AppBarLayout and a MaterialShapeDrawable and, on every
 * animation frame, passes both plus the running animator to AppBarLayout.d.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AppBarElevationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable shapeDrawable;

    /**
     * Both references are fixed here and reused for every frame the animator reports.
     */
    public AppBarElevationListener(AppBarLayout appBarLayout, MaterialShapeDrawable shapeDrawable) {
        this.appBarLayout = appBarLayout;
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        AppBarLayout.d(this.appBarLayout, this.shapeDrawable, it);
    }
}
