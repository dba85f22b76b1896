/*
 * Click listener that holds a preference view holder and passes it, with the clicked view, to
 * UltraRestorePreference.onRestoreClick.
 */
package app.ultra;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraRestorePreference;

public final class RestoreClickListener implements View.OnClickListener {
    public final androidx.preference.PreferenceViewHolder preference;

    public RestoreClickListener(androidx.preference.PreferenceViewHolder preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        UltraRestorePreference.onRestoreClick(this.preference, view);
    }
}
