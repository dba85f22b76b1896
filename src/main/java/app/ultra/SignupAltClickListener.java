/*
 * Click listener that calls selectMonthly, with the clicked view, on the signup preference it was
 * built with.
 */
package app.ultra;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraSignupPreference;

public final class SignupAltClickListener implements View.OnClickListener {
    public final UltraSignupPreference preference;

    public SignupAltClickListener(UltraSignupPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        this.preference.selectMonthly(view);
    }
}
