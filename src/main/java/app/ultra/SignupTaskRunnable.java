/*
 * Runnable whose run calls showErrorText on the signup preference it was built with.
 */
package app.ultra;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraSignupPreference;

public final class SignupTaskRunnable implements Runnable {
    public final UltraSignupPreference preference;

    public SignupTaskRunnable(UltraSignupPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void run() {
        this.preference.showErrorText();
    }
}
