package app.debug;

import android.os.Build;

public final class TestEnvironment {

    // True when running under Robolectric
    public static boolean isRobolectric() {
        // Comparing from the constant side also covers a null FINGERPRINT.
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
