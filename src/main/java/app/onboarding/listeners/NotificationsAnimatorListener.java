/*
 * Animator update listener that passes the held ImageView and the running ValueAnimator to
 * NotificationsViewHolder.setAnimatedTint on every update. The tint step therefore sees the
 * animator's state at each frame.
 */
package app.onboarding.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.NotificationsViewHolder;

public final class NotificationsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;

    public NotificationsAnimatorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        NotificationsViewHolder.setAnimatedTint(this.imageView, valueAnimator);
    }
}
