/*
 * Click listener that routes each click and its view, together with the held view holder, to the
 * static LandingViewHolder.onInfoClick.
 */
package app.onboarding.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.LandingViewHolder;

public final class LandingClickListener implements View.OnClickListener {
    public final LandingViewHolder viewHolder;

    public LandingClickListener(LandingViewHolder landingViewHolder) {
        this.viewHolder = landingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LandingViewHolder.onInfoClick(this.viewHolder, view);
    }
}
