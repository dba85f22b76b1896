/*
 * Click listener holding one PurchasesPreference; each click passes it and the clicked view to
 * PurchasesPreference.onRestoreClick.
 */
package app.prefs.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.PurchasesPreference;

public final class PurchasesClickListener implements View.OnClickListener {
    public final PurchasesPreference preference;

    public PurchasesClickListener(PurchasesPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        PurchasesPreference.onRestoreClick(preference, view);
    }
}
