/*
 * Shows the purchases row. Binding sets padding by whether the host activity is the onboarding
 * screen, and keeps references to the preview wrapper and restore layout. It hooks the restore
 * button to an outside listener that calls back through onRestoreClick, and starts a looping pulse
 * on the app icon. restorePurchases uses the views found at bind time, so it depends on a bind
 * having run first.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingFrameLayout;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingRestoreLinearLayout;

import ads.AdsChecker;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.InAppPurchaseSheet;
import app.helpers.FragmentHelper;
import app.helpers.ViewPadding;
import app.prefs.listeners.PurchasesClickListener;

import androidx.core.graphics.ColorUtils;

public class PurchasesPreference extends Preference {

    public static final String TAG = PurchasesPreference.class.getSimpleName();

    View restoreButton;

    OnboardingRestoreLinearLayout restoreLayout;
    OnboardingFrameLayout previewWrapper;

    public PurchasesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_purchases);
        setSelectable(false);
    }

    // Entry point for the restore button's click listener
    public static void onRestoreClick(PurchasesPreference preference, View view) {
        // Static bridge that lets the outside listener reach the private restorePurchases; the
        // preference passed in must already be bound.
        preference.restorePurchases(view);
    }

    private static void applyPulseTint(final ImageView imageView, final ValueAnimator animation) {
        // The animated value is clamped to 0..1 before it is scaled to 0..255, because the cycle
        // interpolator can leave that range; a value of 0.25 gives alpha 63 and a white tint with
        // alpha 192.
        int alpha = (int) (255 * Math.max(0, Math.min(1f, (Float) animation.getAnimatedValue())));
        imageView.setImageTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.WHITE, 255 - alpha)));
        // SRC_ATOP draws the tint only over the image's own opaque pixels.
        imageView.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Runs AdsChecker.check, shows the preview and restore views kept from bind, then opens the
     * in-app purchase sheet with the fragment manager of the clicked view's context.
     */
    private void restorePurchases(View view) {
        AdsChecker.check();
        previewWrapper.setVisibility(View.VISIBLE);
        restoreLayout.show();
        FragmentLauncher.startFragmentWithoutArgs(InAppPurchaseSheet.class, FragmentHelper.getFragmentManager(view.getContext()));
    }

    public void startPulseAnimation(final ImageView imageView) {
        // Scales the icon toward 1.05 over 4000 ms; CycleInterpolator(1) runs one full sine cycle,
        // so the scale swings above and below its start and ends back at it.
        imageView.animate()
                .scaleY(1.05f)
                .scaleX(1.05f)
                .setDuration(4000)
                .setInterpolator(new CycleInterpolator(1))
                .setUpdateListener(animation -> applyPulseTint(imageView, animation))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The loop restarts only while the view is visible and its activity is not
                        // destroyed, so it stops once the screen goes away; each pass issues a
                        // fresh animate call on the same view.
                        if (imageView != null && imageView.getVisibility() == View.VISIBLE && !FragmentHelper.isActivityDestroyed(imageView.getContext())) {
                            startPulseAnimation(imageView);
                        }
                    }
                })
                .start();
    }

    private boolean isOnboarding() {
        return FragmentHelper.getBaseActivity(getContext()) instanceof OnboardingActivity;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.itemView.setEnabled(false);

        // On the onboarding screen both sides get 32. Elsewhere the sides get 16 and the top gets
        // 32, in whatever units ViewPadding uses.
        if (isOnboarding()) {
            ViewPadding.setHorizontalPadding(holder.itemView, 32, 32);
        } else {
            ViewPadding.setLeftTopRightPadding(holder.itemView, 16, 32, 16);
        }

        previewWrapper = holder.itemView.findViewById(R.id.preview_wrapper);
        restoreLayout = holder.itemView.findViewById(R.id.restore_linear_layout);
        restoreButton = holder.itemView.findViewById(R.id.restore);

        // A new listener is attached on every bind and replaces the button's previous click
        // listener.
        restoreButton.setOnClickListener(new PurchasesClickListener(this));

        // The view with id sync_icon in this layout must be an ImageView for this cast.
        startPulseAnimation((ImageView) holder.itemView.findViewById(R.id.sync_icon));
    }
}
