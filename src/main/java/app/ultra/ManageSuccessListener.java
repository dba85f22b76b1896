/*
 * Success callback that casts the task result to a Firebase callable result and passes it to
 * UltraManagePreference.onSubscriptionLoaded.
 */
package app.ultra;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraManagePreference;

public final class ManageSuccessListener implements OnSuccessListener {
    public final UltraManagePreference preference;

    public ManageSuccessListener(UltraManagePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type throws ClassCastException here.
        UltraManagePreference.onSubscriptionLoaded(this.preference, (HttpsCallableResult) result);
    }
}
