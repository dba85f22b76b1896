/*
 * Click listener bound to one ViewChipGroundPreference and chip index; each click passes that
 * preference, the index and the clicked view to ViewChipGroundPreference.onChipClick.
 */
package app.prefs.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ViewChipGroundPreference;

public final class ChipGroundClickListener implements View.OnClickListener {
    public final ViewChipGroundPreference preference;
    public final int index;

    public ChipGroundClickListener(ViewChipGroundPreference preference, int index) {
        this.preference = preference;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ViewChipGroundPreference.onChipClick(preference, index, view);
    }
}
