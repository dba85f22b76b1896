/*
 * Click listener that hands each clicked chip view to the held ViewTypeViewHolder's onChipClicked,
 * which decides what the chip does.
 */
package app.onboarding.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.ViewTypeViewHolder;

public final class ViewTypeChipClickListener implements View.OnClickListener {
    public final ViewTypeViewHolder viewHolder;

    public ViewTypeChipClickListener(ViewTypeViewHolder viewTypeViewHolder) {
        this.viewHolder = viewTypeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onChipClicked(view);
    }
}
