/*
 * Builds the analytics and privacy settings screen from the cat_analytics XML and wires its
 * entries to handlers. Toggling the tracking switch forces the stored flag off and opens a restart
 * dialog. The privacy entry opens the policy page in the browser. The Firebase delete entry
 * fetches the installation ID asynchronously and passes it to a bottom sheet, or shows a toast if
 * the lookup fails.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.google.firebase.installations.FirebaseInstallations;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import ads.support.ActivityConfig;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.DeleteInstallIdSheet;
import app.dialogs2.RestartDialog;
import app.ui.ToastUtils;

import links.LinkOpener;

public class AnalyticsSettingsFragment extends BasePreferencesFragment {

    /**
     * Puts the highlight key, which may be null, into the arguments bundle under HIGHLIGHT_ARG, so
     * the base class can read it after the fragment is recreated.
     */
    @NonNull
    public static AnalyticsSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        AnalyticsSettingsFragment analyticsSettingsFragment = new AnalyticsSettingsFragment();
        analyticsSettingsFragment.setArguments(bundle);
        return analyticsSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_analytics);

        findPreference("tracking_fabric").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final boolean analyticsEvenLoggedOut = (boolean) newValue;

                // Whatever value the switch reports, both the in-memory setting and the stored
                // "tracking_fabric" flag are set to false.
                SettingsSingleton.settings().analyticsFabric = false;
                SettingsSingleton.storage().putBoolean("tracking_fabric", false);

                FragmentLauncher.startFragmentWithoutArgs(RestartDialog.class, getFragmentManager());

                // Returning false rejects the change, so the switch does not persist the toggled
                // value itself. The restart dialog above is opened either way.
                return false;
            }
        });

        findPreference("licenses_privacy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LinkOpener.openLink(getActivity(), "https://www.iubenda.com/privacy-policy/POLICY_ID");
                return true;
            }
        });

        findPreference("revoke").setVisible(false);
        findPreference("revoke").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ActivityConfig(getActivity(), true);
                return true;
            }
        });

        findPreference("firebase_delete").setOnPreferenceClickListener(this::onFirebaseDeleteClick);
    }

    /**
     * Success callback of the installation-ID task. It hands the ID as the single argument to
     * startUrlFragment, which opens DeleteInstallIdSheet on this fragment's manager.
     */
    private void saveFirebaseId(String firebaseId) {
        FragmentLauncher.startUrlFragment(DeleteInstallIdSheet.class, getFragmentManager(), firebaseId);
    }

    /**
     * Failure callback. It shows a logged toast and does not inspect the exception.
     */
    private static void logFirebaseIdError(Exception e) {
        ToastUtils.showLoggedToast("Failed get your Firebase installation details");
    }

    /**
     * Starts the asynchronous ID lookup and returns true at once to mark the click as handled. The
     * sheet or the toast appears only when the task completes.
     */
    private boolean onFirebaseDeleteClick(@NonNull Preference preference) {
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(this::saveFirebaseId)
                .addOnFailureListener(AnalyticsSettingsFragment::logFirebaseIdError);
        return true;
    }
}
