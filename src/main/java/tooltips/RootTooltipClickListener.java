package tooltips;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.tooltips.RootLegacyTooltipPreference;

/**
 * A tap on the settings root's legacy tooltip card: opens what the card points at.
 */
public class RootTooltipClickListener implements View.OnClickListener {
    private final RootLegacyTooltipPreference preference;

    public RootTooltipClickListener(RootLegacyTooltipPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        RootLegacyTooltipPreference.onTooltipClick(preference, view);
    }
}
