/*
 * Shows the subscription settings screen from cat_ultra and adapts it to the subscription state.
 * updateUltraSettings runs once after inflation. It shows the subscriber sections or the
 * ultra_disabled items, and switches between the manage and signup preferences. It gates two
 * entries on remote config and wires handlers that open dialogs, sheets, a translation page or the
 * backup screen. onResume reloads subscription info for subscribers, and a
 * SubscriptionChangedEvent on the bus triggers refreshAfterLayout. When the token check is on, a
 * subscriber without a matching token has the host activity finished.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraManagePreference;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraResetPreference;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraRestorePreference;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraSignupPreference;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.ui.promo.EyesSheet;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;
import app.ui.promo.SupportDevSheet;
import app.ultra.userpaints.UserPaintsDialog;
import app.usertags.UserTagManagerDialog;

import ads.support.LicenseUtils;

import account.AccountUtils;

import links.ActivityLauncher;

import events.SubscriptionChangedEvent;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

public class UltraSettingsFragment extends BasePreferencesFragment {
    @NonNull
    public static UltraSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        UltraSettingsFragment ultraSettingsFragment = new UltraSettingsFragment();
        ultraSettingsFragment.setArguments(bundle);
        return ultraSettingsFragment;
    }

    /**
     * The subscription state is read once, and that value drives every toggle up to the listeners.
     * Reset and restore are always shown in opposite states.
     */
    private void updateUltraSettings() {
        final boolean isUltraEnabled = AccountUtils.isUltraSubscribed();
        findPreference(UltraResetPreference.TAG).setVisible(isUltraEnabled);
        findPreference(UltraRestorePreference.TAG).setVisible(!isUltraEnabled);

        findPreference("ultra_cloud_section").setVisible(isUltraEnabled);

        findPreference("ultra_enhancements").setVisible(isUltraEnabled);
        findPreference("ultra_perks_title").setVisible(isUltraEnabled);
        // The perks entry stays visible but disabled for non-subscribers, whereas the sections
        // above are hidden.
        findPreference("ultra_perks").setEnabled(isUltraEnabled);

        // Items prefixed ultra_disabled are only shown without a subscription
        for (String key : getPreferenceTitles()) {
            // startsWith returns false for a null key. Each matching key must resolve through
            // findPreference, or setVisible throws.
            if (StringUtils.startsWith(key, "ultra_disabled")) {
                findPreference(key).setVisible(!isUltraEnabled);
            }
        }

        

        // Each call replaces any listener set before, so calling this method again leaves a single
        // handler per entry.
        findPreference("ultra_paint").setOnPreferenceClickListener(this::onPaintClick);
        findPreference("ultra_tag").setOnPreferenceClickListener(this::onTagClick);
        findPreference("ultra_support").setOnPreferenceClickListener(this::onSupportClick);
        findPreference("ultra_removed").setOnPreferenceClickListener(this::onRemovedClick);
        findPreference("ultra_translate").setOnPreferenceClickListener(this::onTranslateClick);
        findPreference("ultra_cloud").setOnPreferenceClickListener(this::onCloudBackupClick);

        

        // These two flags come from remote config and do not depend on the subscription.
        findPreference("ultra_removed").setVisible(RemoteConfigHelper.isUltraRestore());
        findPreference("ultra_translate").setVisible(RemoteConfigHelper.isUltraTranslate());

        // Only the visible preference is started: subscribers load their subscription info, and
        // non-subscribers get the signup entry with its billing client started.
        if (AccountUtils.isUltraSubscribed()) {
            findPreference("ultra_manage_preference").setVisible(true);
            ((UltraManagePreference)findPreference("ultra_manage_preference")).loadSubscriptionInfo();

            findPreference("ultra_signup_preference").setVisible(false);
        } else {
            findPreference("ultra_manage_preference").setVisible(false);

            findPreference("ultra_signup_preference").setVisible(true);
            ((UltraSignupPreference)findPreference("ultra_signup_preference")).startBillingClient();
        }

        // This check applies only when remote config enables it and the user is subscribed. The
        // token is read from the default preferences. A null or empty token, or one without ".AO-"
        // in any case, finishes the host activity. For example, "x.AO-1" passes, while "x" or a
        // missing token closes the screen.
        if (RemoteConfigHelper.isPurchaseTokenCheckEnabled() && AccountUtils.isUltraSubscribed()) {
            String token = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(token) || !StringUtils.containsIgnoreCase(token, ".AO-")) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_ultra);
        // Inflation comes first, so the base sees the hierarchy, and updateUltraSettings needs
        // every key it looks up to exist already.
        super.onCreatePreferences(savedInstanceState, rootKey);

        updateUltraSettings();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the subscription info each time the screen returns, only for subscribers,
        // because the manage entry is hidden otherwise.
        if (AccountUtils.isUltraSubscribed()) {
            ((UltraManagePreference)findPreference("ultra_manage_preference")).loadSubscriptionInfo();
        }
    }

    /**
     * Runs when the event bus delivers a SubscriptionChangedEvent. It logs under the "iap_helper"
     * tag and calls refreshAfterLayout.
     */
    @Subscribe
    public void onSkusLoaded(SubscriptionChangedEvent event) {
        Logger.logDebugWithTag("iap_helper", "Refreshing settings");
        refreshAfterLayout();
    }

    private boolean onPaintClick(@NonNull Preference preference) {
        // The paint, tag, support and removed entries each open a fragment without arguments on
        // the parent fragment manager and return true.
        FragmentLauncher.startFragmentWithoutArgs(UserPaintsDialog.class, getParentFragmentManager());
        return true;
    }

    private boolean onTagClick(@NonNull Preference preference) {
        FragmentLauncher.startFragmentWithoutArgs(UserTagManagerDialog.class, getParentFragmentManager());
        return true;
    }

    private boolean onSupportClick(@NonNull Preference preference) {
        FragmentLauncher.startFragmentWithoutArgs(SupportDevSheet.class, getParentFragmentManager());
        return true;
    }

    private boolean onRemovedClick(@NonNull Preference preference) {
        FragmentLauncher.startFragmentWithoutArgs(EyesSheet.class, getParentFragmentManager());
        return true;
    }

    private boolean onTranslateClick(@NonNull Preference preference) {
        // Opens the translation page through ActivityLauncher. requireContext throws if the
        // fragment is detached.
        ActivityLauncher.openUrl(requireContext(), "https://translate.google.com");
        return true;
    }

    private boolean onCloudBackupClick(@NonNull Preference preference) {
        Intent intent = new Intent(requireContext(), PreferencesActivity.class);
        // Passes the BACKUP integer resource as the "mode" extra to PreferencesActivity.
        intent.putExtra("mode", getResources().getInteger(R.integer.BACKUP));
        startActivity(intent);
        return true;
    }
}
