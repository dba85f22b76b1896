/*
 * Failure callback for a Play services task that passes the exception, with its stored preference,
 * to UltraManagePreference.onSubscriptionError.
 */
package app.ultra;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraManagePreference;

public final class ManageFailureListener implements OnFailureListener {
    public final UltraManagePreference preference;

    public ManageFailureListener(UltraManagePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onFailure(Exception e) {
        UltraManagePreference.onSubscriptionError(this.preference, e);
    }
}
