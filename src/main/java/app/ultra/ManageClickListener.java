/*
 * Click listener that forwards each click, with the clicked view, to
 * UltraManagePreference.onSubscribeClick for the preference it was built with.
 */
package app.ultra;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraManagePreference;

public final class ManageClickListener implements View.OnClickListener {
    public final UltraManagePreference preference;

    public ManageClickListener(UltraManagePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        UltraManagePreference.onSubscribeClick(this.preference, view);
    }
}
