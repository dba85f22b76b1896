// Stand-in for androidx.biometric.BiometricManager (AndroidX Biometric): tells whether the user
// can authenticate with a biometric. It answers as a device without biometric hardware does, so
// the settings that need one refuse to turn on.
package androidx.biometric;

import android.content.Context;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    private BiometricManager() {
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager();
    }

    public int canAuthenticate() {
        return BIOMETRIC_ERROR_NO_HARDWARE;
    }
}
