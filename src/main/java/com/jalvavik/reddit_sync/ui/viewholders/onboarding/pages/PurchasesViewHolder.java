/*
 * Onboarding page that hosts the purchases preferences fragment in its inner layout. It adds the
 * fragment once the container named by getFragmentId has gone through its first global layout.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.settings.PurchasesPreferencesFragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import app.helpers.FragmentHelper;

public class PurchasesViewHolder extends AbstractOnboardingViewHolder {

    public PurchasesViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_outline_sync_24;
    }

    @Override
    public String getTitle() {
        return "Restore purchases";
    }

    @Override
    public String getDescription() {
        return "Restore your previous in-app purchases made in Sync";
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_purchases;
    }

    /**
     * The same id serves as the view the layout listener is registered on and as the fragment
     * transaction target; it is protected so it can be overridden.
     */
    protected int getFragmentId() {
        return R.id.purchases_content;
    }

    @Override
    protected void setup() {
        // Attach the fragment once its container has been laid out
        itemView.findViewById(getFragmentId()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so later layout passes do not repeat the
                // transaction. replace swaps out any fragment already in the container, leaving
                // exactly one.
                itemView.findViewById(getFragmentId()).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FragmentHelper.getFragmentManager(itemView.getContext()).beginTransaction().replace(getFragmentId(), PurchasesPreferencesFragment.newInstance(null)).commit();
            }
        });
    }
}
