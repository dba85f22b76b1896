// Stand-in for androidx.biometric.BiometricPrompt (AndroidX Biometric): asks the user to
// authenticate through the framework BiometricPrompt and reports to the callback on the given
// executor.
package androidx.biometric;

import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * The crypto object is not exposed here: AndroidX's AuthenticationResult offers getCryptoObject(),
 * while this result carries no data.
 */
public class BiometricPrompt {
    public static final int ERROR_CANCELED = 5;
    public static final int ERROR_USER_CANCELED = 10;
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) { }
        public void onAuthenticationSucceeded(AuthenticationResult result) { }
        public void onAuthenticationFailed() { }
    }

    public static class AuthenticationResult {
        AuthenticationResult() {
        }
    }

    public static class PromptInfo {
        final CharSequence mTitle, mSubtitle, mDescription, mNegativeText;
        final boolean mDeviceCredentialAllowed, mConfirmationRequired;

        PromptInfo(Builder b) {
            mTitle = b.mTitle;
            mSubtitle = b.mSubtitle;
            mDescription = b.mDescription;
            mNegativeText = b.mNegativeText;
            mDeviceCredentialAllowed = b.mDeviceCredentialAllowed;
            mConfirmationRequired = b.mConfirmationRequired;
        }

        public static class Builder {
            CharSequence mTitle, mSubtitle, mDescription, mNegativeText;
            boolean mDeviceCredentialAllowed, mConfirmationRequired = true;

            public Builder setTitle(CharSequence title) { mTitle = title; return this; }
            public Builder setSubtitle(CharSequence subtitle) { mSubtitle = subtitle; return this; }
            public Builder setDescription(CharSequence description) { mDescription = description; return this; }
            public Builder setNegativeButtonText(CharSequence text) { mNegativeText = text; return this; }
            public Builder setDeviceCredentialAllowed(boolean allowed) { mDeviceCredentialAllowed = allowed; return this; }
            public Builder setConfirmationRequired(boolean required) { mConfirmationRequired = required; return this; }

            /**
             * A negative button text together with device credential fallback is accepted here,
             * and the device credential wins below; AndroidX's build rejects that pair with an
             * IllegalArgumentException.
             */
            public PromptInfo build() {
                if (mTitle == null || mTitle.length() == 0) throw new IllegalArgumentException("Title must be set and non-empty.");
                if (!mDeviceCredentialAllowed && (mNegativeText == null || mNegativeText.length() == 0)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                return new PromptInfo(this);
            }
        }
    }

    private final FragmentActivity mActivity;
    private final Executor mExecutor;
    private final AuthenticationCallback mCallback;
    private CancellationSignal mCancel;

    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        mActivity = activity;
        mExecutor = executor;
        mCallback = callback;
    }

    @SuppressWarnings("deprecation")
    public void authenticate(PromptInfo info) {
        // The framework BiometricPrompt used here exists only from API level 28, whereas AndroidX
        // also serves older releases through its own fingerprint dialog.
        android.hardware.biometrics.BiometricPrompt.Builder b = new android.hardware.biometrics.BiometricPrompt.Builder(mActivity)
                .setTitle(info.mTitle)
                .setConfirmationRequired(info.mConfirmationRequired);
        if (info.mSubtitle != null) b.setSubtitle(info.mSubtitle);
        if (info.mDescription != null) b.setDescription(info.mDescription);
        if (info.mDeviceCredentialAllowed) {
            b.setDeviceCredentialAllowed(true);
        } else {
            b.setNegativeButton(info.mNegativeText, mExecutor,
                    (d, w) -> mCallback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, info.mNegativeText));
        }
        mCancel = new CancellationSignal();
        b.build().authenticate(mCancel, mExecutor, new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                mCallback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                mCallback.onAuthenticationSucceeded(new AuthenticationResult());
            }

            @Override
            public void onAuthenticationFailed() {
                mCallback.onAuthenticationFailed();
            }
        });
    }

    public void cancelAuthentication() {
        if (mCancel != null) mCancel.cancel();
    }
}
