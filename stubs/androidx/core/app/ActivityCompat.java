// Stand-in for androidx.core.app.ActivityCompat (AndroidX Core): static helpers that call the
// framework Activity.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void finishAfterTransition(Activity activity) { activity.finishAfterTransition(); }
    public static void finishAffinity(Activity activity) { activity.finishAffinity(); }
    public static void postponeEnterTransition(Activity activity) { activity.postponeEnterTransition(); }
    public static void startPostponedEnterTransition(Activity activity) { activity.startPostponedEnterTransition(); }
    /**
     * This passes the array straight on, while AndroidX throws IllegalArgumentException if any
     * permission is null or empty.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
    public static void recreate(Activity activity) { activity.recreate(); }
}
