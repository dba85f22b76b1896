/*
 * Passes the completion of a Remote Config fetch to RemoteConfigHelper.onConfigFetched, together
 * with the config instance it was built with, so the handler reads from that instance.
 */
package app.helpers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        RemoteConfigHelper.onConfigFetched(this.config, task);
    }
}
