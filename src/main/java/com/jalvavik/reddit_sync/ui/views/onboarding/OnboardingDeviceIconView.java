/*
 * Shows a device image with an icon or a SubView on top, inflated from a fixed layout. Each show
 * method makes its view visible and starts pulse. pulse scales the view out and back over four
 * seconds, then restarts while the view stays visible and its activity is alive. On tablets in
 * portrait the device image is made smaller and given margins.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;

import app.ui.TabletUtils;

public class OnboardingDeviceIconView extends FrameLayout {

    private ImageView deviceImageView;

    private ImageView iconImageView;

    private SubView subView;

    public OnboardingDeviceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), R.layout.view_onboarding_device_icon, this);

        deviceImageView = findViewById(R.id.device);
        // This id comes from the fast-scroll library's R class, so the inflated layout must give
        // the icon view that id.
        iconImageView = findViewById(com.reddit.indicatorfastscroll.R.id.icon);
        subView = findViewById(R.id.subview);

        if (TabletUtils.isTablet() && !TabletUtils.isLandscape()) {
            // Portrait tablets get a 110 dp tall device image with 16 dp margins on each side.
            // requestLayout applies the changed params.
            int size = DisplayUtils.dpToPx(110);
            deviceImageView.getLayoutParams().height = size;
            int margin = DisplayUtils.dpToPx(16);
            ((LayoutParams) deviceImageView.getLayoutParams()).setMargins(margin, margin, margin, margin);
            deviceImageView.requestLayout();
        }
    }

    public void pulse(final ImageView icon) {
        if (icon != null) {
            // CycleInterpolator(1) maps progress to one sine wave. Starting from scale 1, the
            // scale goes 1 → 1.15 → 1 → 0.85 → 1 over the 4000 ms and ends where it began.
            icon.animate()
                    .scaleY(1.15f)
                    .scaleX(1.15f)
                    .setDuration(4000)
                    .setInterpolator(new CycleInterpolator(1.0f))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The loop stops once the view is hidden or its activity is destroyed;
                            // otherwise each finished cycle starts the next.
                            if (icon != null && icon.getVisibility() == View.VISIBLE && !FragmentHelper.isActivityDestroyed(icon.getContext())) {
                                pulse(icon);
                            }
                        }
                    })
                    .start();
        }
    }

    public void showImageResource(int id) {
        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setImageResource(id);
        pulse(iconImageView);
    }

    public void showSubViewText(String text) {
        subView.setVisibility(View.VISIBLE);
        subView.setSubreddit(text);
        subView.enableCircleOutline();
        // SubView is passed where an ImageView is expected, so it pulses the same way as the icon.
        pulse(subView);
    }

    public void tintIconWhite() {
        iconImageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }
}
