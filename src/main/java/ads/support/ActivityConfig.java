package ads.support;

import android.app.Activity;

/**
 * Stand-in for the ad service's consent step that a screen starts (CommentsActivity on first
 * creation; the settings' "revoke" row with revoke set). The ad service and its consent form are
 * not part of this build, so there is nothing to ask or to revoke.
 */
public class ActivityConfig {
    private final Activity activity;
    private final boolean revoke;

    public ActivityConfig(Activity activity, boolean revoke) {
        this.activity = activity;
        this.revoke = revoke;
    }
}
