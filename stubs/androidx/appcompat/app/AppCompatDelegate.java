// Stand-in for androidx.appcompat.app.AppCompatDelegate (AndroidX AppCompat): the night mode
// constants and the app-wide night mode, applied through the framework UiModeManager.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    public static final int MODE_NIGHT_AUTO_BATTERY = 3;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int sDefaultNightMode = MODE_NIGHT_UNSPECIFIED;
    private final Activity mActivity;
    private int mLocalNightMode = MODE_NIGHT_UNSPECIFIED;

    AppCompatDelegate(Activity activity) {
        mActivity = activity;
    }

    public static void setDefaultNightMode(int mode) {
        // The mode is only stored and nothing is applied to activities already running, unlike
        // AppCompat, which applies a new default mode to them.
        sDefaultNightMode = mode;
    }

    public static int getDefaultNightMode() { return sDefaultNightMode; }

    public void setLocalNightMode(int mode) {
        mLocalNightMode = mode;
        UiModeManager ui = (UiModeManager) mActivity.getSystemService(Context.UI_MODE_SERVICE);
        if (ui != null) {
            ui.setNightMode(mode == MODE_NIGHT_YES ? UiModeManager.MODE_NIGHT_YES
                    : mode == MODE_NIGHT_NO ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_AUTO);
        }
    }

    public int getLocalNightMode() { return mLocalNightMode; }
}
