/*
 * Click listener that hands each clicked chip view to the held NavigationModeViewHolder's
 * onChipClicked, which decides what the chip changes.
 */
package app.onboarding.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.NavigationModeViewHolder;

public final class NavigationModeChipClickListener implements View.OnClickListener {
    public final NavigationModeViewHolder viewHolder;

    public NavigationModeChipClickListener(NavigationModeViewHolder navigationModeViewHolder) {
        this.viewHolder = navigationModeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onChipClicked(view);
    }
}
