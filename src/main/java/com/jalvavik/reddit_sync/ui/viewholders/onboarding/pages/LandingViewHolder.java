/*
 * Splash page that replaces the main_content area of the base page with its own landing layout. A
 * long press on the title can open the main screen, and a tap on the info line opens the privacy
 * policy. Both go through listener classes that call the static entry points. The two logo images
 * loop an 8000 ms animation, and the description text depends on whether this is a fresh install.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import app.onboarding.listeners.LandingClickListener;
import app.onboarding.listeners.LandingLongClickListener;

import app.helpers.ChangelogHelper;
import app.helpers.FragmentHelper;

import links.LinkOpener;

public class LandingViewHolder extends AbstractOnboardingViewHolder {

    public LandingViewHolder(ViewGroup parent) {
        super(parent);

        RelativeLayout mainContent = itemView.findViewById(R.id.main_content);
        // Clears whatever the base layout placed in main_content, including views the super
        // constructor set up there, before the landing layout is inflated.
        mainContent.removeAllViews();
        LayoutInflater.from(itemView.getContext()).inflate(R.layout.viewholder_landing, (RelativeLayout) itemView.findViewById(R.id.main_content), true);

        // Looked up after the landing layout is inflated.
        TextView title = itemView.findViewById(com.reddit.indicatorfastscroll.R.id.title);
        // The listener holds the parent so the activity can be resolved from its context.
        title.setOnLongClickListener(new LandingLongClickListener(parent));

        TextView info = itemView.findViewById(com.reddit.indicatorfastscroll.R.id.info);
        info.setText("v23.02.18-12:19 (23026) " + (char) 0x2022 + " Privacy policy");
        // The listener holds this holder and calls back through onInfoClick.
        info.setOnClickListener(new LandingClickListener(this));

        // Animate the splash elements
        ImageView top = itemView.findViewById(R.id.logo_top);
        // Each logo runs its own self-restarting animation.
        animate(top);

        ImageView bottom = itemView.findViewById(R.id.logo_bottom);
        animate(bottom);

        TextView textView = itemView.findViewById(R.id.description);
        // Fresh installs get the welcome line; every other case gets the update line.
        if (ChangelogHelper.isFreshInstall(itemView.getContext())) {
            textView.setText("Let's get started!");
        } else {
            textView.setText("Sync has had an update!");
        }
    }

    /**
     * 0 leaves the base icon unset.
     */
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Static entry point used by LandingLongClickListener.
     */
    public static boolean onTitleLongClick(ViewGroup parent, View v) {
        return handleTitleLongClick(parent, v);
    }

    private static boolean handleTitleLongClick(ViewGroup parent, View v) {
        // Acts only when the resolved activity is an OnboardingActivity; any other activity makes
        // the long press do nothing.
        BaseActivity activity = FragmentHelper.getBaseActivity(parent.getContext());
        if (activity instanceof OnboardingActivity) {
            ((OnboardingActivity) activity).openMainDelayed(150);
        }
        // Always returns false, so the long press is reported as unhandled even when the main
        // screen is opened.
        return false;
    }

    /**
     * Static entry point used by LandingClickListener.
     */
    public static void onInfoClick(LandingViewHolder holder, View v) {
        holder.handleInfoClick(v);
    }

    private void handleInfoClick(View v) {
        // Opens the policy page from the holder's base activity.
        LinkOpener.open(FragmentHelper.getBaseActivity(itemView.getContext()), "https://www.iubenda.com/privacy-policy/POLICY_ID");
    }

    @Override
    public boolean applyTabletPadding() {
        // The landing page never shows the tablet side spacers.
        return false;
    }

    public void animate(ImageView view) {
        // Animates translation toward 0 over 8000 ms. With CycleInterpolator(1) the fraction
        // swings out and back over one full cycle instead of easing once. When the run ends,
        // onAnimationEnd starts it again, so it loops until the activity is destroyed.
        view.animate()
                .translationX(0)
                .translationY(0)
                .setDuration(8000)
                .setInterpolator(new CycleInterpolator(1))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The destroyed-activity check is what ends the loop once the screen is
                        // gone.
                        if (view != null && !FragmentHelper.isActivityDestroyed(view.getContext())) {
                            animate(view);
                        }
                    }
                })
                .start();
    }
}
