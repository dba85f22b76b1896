package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.settings.DarkModePreferencesFragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import app.helpers.FragmentHelper;

/**
 * Onboarding page for dark-mode settings. Its inner layout supplies a container. setup waits for
 * the first global layout pass and then puts the dark-mode preferences fragment into that
 * container through the activity's fragment manager.
 */
public class DarkModeViewHolder extends AbstractOnboardingViewHolder {

    public DarkModeViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_dark_mode_24;
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_dark;
    }

    @Override
    protected void setup() {
        // The holder is built before its view is attached. Waiting for layout makes sure
        // dark_content is in the window when the fragment transaction looks it up.
        itemView.findViewById(R.id.dark_content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the fragment is added only once per holder even though
                // layout passes repeat.
                itemView.findViewById(R.id.dark_content).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // replace swaps out any fragment already in dark_content; commit schedules the
                // transaction rather than running it immediately.
                FragmentHelper.getFragmentManager(itemView.getContext()).beginTransaction().replace(R.id.dark_content, DarkModePreferencesFragment.newInstance(null)).commit();
            }
        });
    }

    @Override
    public String getTitle() {
        return "Dark mode";
    }

    @Override
    public String getDescription() {
        // null hides the description row.
        return null;
    }
}
