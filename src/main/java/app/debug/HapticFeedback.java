/*
 * Plays a 10 ms vibration when the system haptic-feedback setting is on, or whenever the caller
 * passes true. The setting is read on each call, and a missing value counts as off. API 26 and
 * later use a one-shot VibrationEffect at default amplitude; older versions use the millisecond
 * overload.
 */
package app.debug;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.jalvavik.reddit_sync.RedditApplication;

public class HapticFeedback {

    protected static boolean isHapticFeedbackEnabled() {
        return Settings.System.getInt(
                RedditApplication.f().getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                0
        ) != 0;
    }

    public static void vibrateIfEnabled() {
        vibrate(false);
    }

    public static void vibrate(boolean hapticIgnore) {
        if (isHapticFeedbackEnabled() || hapticIgnore) {
            Vibrator v = (Vibrator) RedditApplication.f().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(10);
            }
        }
    }
}
