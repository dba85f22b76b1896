/*
 * Onboarding page that explains notifications and offers a button to request the notification
 * permission. setup starts a looping pulse on the mail icon: animate scales the icon through one
 * sine cycle, and on each frame applyTint sets a white tint whose alpha falls as the animated
 * value rises. When a cycle ends, animate calls itself again while the icon is visible and the
 * activity is not reported destroyed. The button forwards the click to the hosting
 * OnboardingActivity.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingSetupNotificationsButton;

import app.helpers.FragmentHelper;

import androidx.core.graphics.ColorUtils;

public class NotificationsViewHolder extends AbstractOnboardingViewHolder {

    public NotificationsViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_mail_24;
    }

    @Override
    public String getTitle() {
        return "Notifications";
    }

    @Override
    public String getDescription() {
        return "Android 13 requires you to manually accept notifications from Sync. Notifications are shown when you download images and receive messages on Reddit.";
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_notifications;
    }

    /**
     * Public entry point for the per-frame tint; it only delegates to applyTint.
     */
    public static void setAnimatedTint(final ImageView view, final ValueAnimator animation) {
        applyTint(view, animation);
    }

    // Tints the icon white, fading the tint out as the animated value goes from 0 to 1
    private static void applyTint(final ImageView view, final ValueAnimator animation) {
        // The animated value is clamped into 0..1 before scaling, so alpha runs from 255 at 0,
        // through 128 at 0.5 (255 - 127), down to 0 at 1; a negative value clamps to 0 and gives
        // full white.
        view.setImageTintList(
                ColorStateList.valueOf(
                        ColorUtils.setAlphaComponent(
                                Color.WHITE,
                                255 - (int) (
                                        255 * Float.valueOf(
                                                Math.max(0,
                                                        Float.valueOf(
                                                                Math.min(1, (float) animation.getAnimatedValue())
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
        // SRC_ATOP paints the tint only over the icon's own pixels, so transparent areas stay
        // transparent.
        view.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    // Pulses the icon and restarts itself while the view is visible and the activity is alive
    public void animate(final ImageView view) {
        // CycleInterpolator(1.0f) maps progress through one sine wave. Over 4000 ms the scale
        // rises to 1.05, falls to 0.95 and returns to 1, ending where it started so each restart
        // joins smoothly.
        view.animate()
                .scaleY(1.05f)
                .scaleX(1.05f)
                .setDuration(4000L)
                .setInterpolator(new CycleInterpolator(1.0f))
                .setUpdateListener(animation -> setAnimatedTint(view, animation))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The restart comes from the end callback rather than a loop, so the pulse
                        // stops for good once the icon is hidden or the activity is gone; only a
                        // fresh call to animate starts it again.
                        if (view != null && view.getVisibility() == View.VISIBLE
                                && !FragmentHelper.isActivityDestroyed(view.getContext())) {
                            animate(view);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void setup() {
        // The base setup runs first, before the icon and button are looked up.
        super.setup();

        final ImageView view = itemView.findViewById(R.id.mail_icon);
        animate(view);

        final OnboardingSetupNotificationsButton button = itemView.findViewById(R.id.setup);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an OnboardingActivity host can receive the permission request; in any other
                // host the click does nothing.
                if (FragmentHelper.getBaseActivity(itemView.getContext()) instanceof OnboardingActivity) {
                    ((OnboardingActivity) FragmentHelper.getBaseActivity(itemView.getContext())).requestNotificationPermission();
                }
            }
        });
    }
}
