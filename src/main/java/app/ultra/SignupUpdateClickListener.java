/*
 * Click listener that calls selectYearly, with the clicked view, on the signup preference it was
 * built with.
 */
package app.ultra;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraSignupPreference;

public final class SignupUpdateClickListener implements View.OnClickListener {
    public final UltraSignupPreference preference;

    public SignupUpdateClickListener(UltraSignupPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        this.preference.selectYearly(view);
    }
}
