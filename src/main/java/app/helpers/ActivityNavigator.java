/*
 * Records the Activity class that started an activity in the "PreviousActivityHelper" intent
 * extra, and reads it back on the other side. startWithPreviousActivity adds the extra before
 * launching, and getPreviousActivity returns it from the receiving activity's intent.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.debug.TestEnvironment;

public final class ActivityNavigator {
    public static Class<? extends Activity> getPreviousActivity(Context context) {
        // A non-Activity context has no intent to read, so it gives null.
        if (!(context instanceof Activity)) return null;
        Activity activity = (Activity) context;
        // Null unless the extra exists and deserialises to a Class.
        return (
            activity.getIntent() != null && activity.getIntent().hasExtra("PreviousActivityHelper") &&
            (activity.getIntent().getSerializableExtra("PreviousActivityHelper") instanceof Class)
        ) ? (Class) activity.getIntent().getSerializableExtra("PreviousActivityHelper") : null;
    }

    private static void putPreviousActivity(Activity current, Intent intent) {
        intent.putExtra("PreviousActivityHelper", current.getClass());
    }

    public static void startWithPreviousActivity(Activity current, Intent intent, Bundle options) {
        putPreviousActivity(current, intent);
        // Under Robolectric the launch gets FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags
        // the caller already set on the intent.
        if (TestEnvironment.isRobolectric()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ContextCompat.startActivity(current, intent, options);
    }
}
