/*
 * Click listener holding two MaterialButtons; each click passes both buttons and the clicked view
 * to ThemePreviewPreference.onManualClick, mirroring the first-button listener but routed to the
 * manual handler.
 */
package app.prefs.listeners;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.jalvavik.reddit_sync.ui.preferences.custom.ThemePreviewPreference;

public final class ThemePreviewSecondClickListener implements View.OnClickListener {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ThemePreviewSecondClickListener(MaterialButton firstButton, MaterialButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        ThemePreviewPreference.onManualClick(firstButton, secondButton, view);
    }
}
