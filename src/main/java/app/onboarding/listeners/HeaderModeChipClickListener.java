/*
 * Click listener that passes each clicked chip view to the held HeaderModeViewHolder's
 * onChipClicked, where the chip's effect is decided.
 */
package app.onboarding.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.HeaderModeViewHolder;

public final class HeaderModeChipClickListener implements View.OnClickListener {
    public final HeaderModeViewHolder viewHolder;

    public HeaderModeChipClickListener(HeaderModeViewHolder headerModeViewHolder) {
        this.viewHolder = headerModeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onChipClicked(view);
    }
}
