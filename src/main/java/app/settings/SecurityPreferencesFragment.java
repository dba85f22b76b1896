/*
 * Security settings screen. newInstance packs the highlight key into the arguments, and B3 passes
 * the security XML to s3 and then attaches listeners to three preferences. The two biometric
 * switches refuse a change when BiometricManager reports anything but success, and a change to doh
 * opens DnsRestartSheet.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;

import androidx.biometric.BiometricManager;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.DnsRestartSheet;
import app.ui.ToastUtils;

public class SecurityPreferencesFragment extends BasePreferencesFragment {
    public static SecurityPreferencesFragment newInstance(String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);
        SecurityPreferencesFragment securityPreferencesFragment = new SecurityPreferencesFragment();
        securityPreferencesFragment.setArguments(bundle);
        return securityPreferencesFragment;
    }

    @Override
    public void B3(Bundle savedInstanceState, String rootKey) {
        // This override does not call super.B3, so no summary wiring from getPreferenceItems
        // happens on this screen.
        s3(R.xml.cat_security);

        findPreference("biometric_start").setOnPreferenceChangeListener((preference, newValue) -> {
            // canAuthenticate returns 0 only on success. Any other code shows a toast and returns
            // false, which rejects the change and leaves the stored value as it was.
            if (BiometricManager.from(getActivity()).canAuthenticate() != 0) {
                ToastUtils.showToastText(getActivity(), "This feature is unavailable on your device");
                return false;
            }
            return true;
        });

        findPreference("biometric").setOnPreferenceChangeListener((preference, newValue) -> {
            if (BiometricManager.from(getActivity()).canAuthenticate() != 0) {
                ToastUtils.showToastText(getActivity(), "This feature is unavailable on your device");
                return false;
            }
            return true;
        });

        findPreference("doh").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The sheet is shown through the child fragment manager, and the change is
                // accepted either way.
                FragmentLauncher.startFragmentWithoutArgs(DnsRestartSheet.class, getChildFragmentManager());
                return true;
            }
        });
    }
}
