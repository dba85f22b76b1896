package ads.support;

import android.app.Activity;

/**
 * Stand-in for the ad service's screen preparation, run after the ads were fetched. The ad
 * service is not part of this build, so a screen needs no preparing for it.
 */
public final class ActivityHook {

    private ActivityHook() {
    }

    public static void prepareActivity(Activity activity) {
    }
}
