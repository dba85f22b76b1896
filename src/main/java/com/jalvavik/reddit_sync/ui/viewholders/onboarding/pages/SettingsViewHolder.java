/*
 * Onboarding page that embeds the general settings fragment in the settings_content container,
 * deferring the fragment transaction until that container has been laid out.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.settings.GeneralSettingsFragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import app.helpers.FragmentHelper;

public class SettingsViewHolder extends AbstractOnboardingViewHolder {

    public SettingsViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_settings_24;
    }

    @Override
    public String getTitle() {
        return "Settings";
    }

    @Override
    public String getDescription() {
        return "Sync has more than the average number of settings but here are a final few to check before starting.";
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_settings;
    }

    @Override
    protected void setup() {
        // Attach the fragment once its container has been laid out
        itemView.findViewById(R.id.settings_content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so unregistering on the first callback
                // limits this to one transaction per setup call. replace leaves a single fragment
                // in the container even if one was already there.
                itemView.findViewById(R.id.settings_content).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FragmentHelper.getFragmentManager(itemView.getContext()).beginTransaction().replace(R.id.settings_content, GeneralSettingsFragment.newInstance(null)).commit();
            }
        });
    }
}
