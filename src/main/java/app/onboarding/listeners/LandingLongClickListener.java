/*
 * Long-click listener that passes the held ViewGroup and the pressed view to
 * LandingViewHolder.onTitleLongClick. It returns that result, which tells Android whether the long
 * click was consumed.
 */
package app.onboarding.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.LandingViewHolder;

public final class LandingLongClickListener implements View.OnLongClickListener {
    public final ViewGroup viewGroup;

    public LandingLongClickListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final boolean onLongClick(View view) {
        return LandingViewHolder.onTitleLongClick(this.viewGroup, view);
    }
}
