/*
 * Click listener holding two MaterialButtons; each click passes both buttons and the clicked view
 * to ThemePreviewPreference.onAutomaticClick, so one instance can serve either button while the
 * handler sees the pair.
 */
package app.prefs.listeners;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.jalvavik.reddit_sync.ui.preferences.custom.ThemePreviewPreference;

public final class ThemePreviewFirstClickListener implements View.OnClickListener {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ThemePreviewFirstClickListener(MaterialButton firstButton, MaterialButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        ThemePreviewPreference.onAutomaticClick(firstButton, secondButton, view);
    }
}
