/*
 * Onboarding page for tablet options that places the tablet preferences fragment into
 * tablet_content after the container's first global layout, using the same defer-then-replace
 * pattern as the other fragment-hosting pages.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.settings.TabletPreferencesFragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import app.helpers.FragmentHelper;

public class TabletViewHolder extends AbstractOnboardingViewHolder {

    public TabletViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_tablet_24;
    }

    @Override
    public String getTitle() {
        return "Tablet setup";
    }

    @Override
    public String getDescription() {
        return "Tablet mode is an optimised interface for large screen devices featuring the new navigation rail. When enabled you will be able to use dual pane mode and tabbed comments.";
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_tablet;
    }

    @Override
    protected void setup() {
        // Attach the fragment once its container has been laid out
        itemView.findViewById(R.id.tablet_content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before committing, so only the first layout pass adds
                // the fragment. commit schedules the transaction rather than running it at once,
                // so the fragment appears on a later frame.
                itemView.findViewById(R.id.tablet_content).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FragmentHelper.getFragmentManager(itemView.getContext()).beginTransaction().replace(R.id.tablet_content, TabletPreferencesFragment.newInstance(null)).commit();
            }
        });
    }
}
