/*
 * Contract for placing a SwipeDismissLayout player into an activity and managing it across attach,
 * resume and destroy.
 */
package player;

import android.app.Activity;

import app.ui.layouts.SwipeDismissLayout;

public interface PlayerHost {
    void setMuted(boolean isMuted);

    void attach(Activity activity, int flags);

    void resume(Activity onResumeFragmentsActivity);

    SwipeDismissLayout getPlayer();

    void onDestroy();
}
