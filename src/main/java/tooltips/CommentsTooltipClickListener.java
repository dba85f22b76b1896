package tooltips;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.tooltips.CommentsLegacyTooltipPreference;

/**
 * A tap on the comment settings' legacy tooltip card: opens what the card points at.
 */
public class CommentsTooltipClickListener implements View.OnClickListener {
    private final CommentsLegacyTooltipPreference preference;

    public CommentsTooltipClickListener(CommentsLegacyTooltipPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        CommentsLegacyTooltipPreference.onTooltipClick(preference, view);
    }
}
