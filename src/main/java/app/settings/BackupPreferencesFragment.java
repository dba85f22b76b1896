/*
 * Settings screen for cloud backup and restore: newInstance stores the optional highlight key in
 * the arguments, and onCreatePreferences inflates cat_backup and makes its cloud_backup row open
 * BackupOptionSheet through FragmentLauncher, with no arguments.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import cloudbackup.BackupOptionSheet;

/**
 * Backing the settings up to the cloud, and restoring them.
 */
public class BackupPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static BackupPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        BackupPreferencesFragment fragment = new BackupPreferencesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_backup);

        // findPreference returns null when cat_backup has no row with this key, so the key must
        // match the XML.
        findPreference("cloud_backup").setOnPreferenceClickListener(preference -> {
            FragmentLauncher.startFragmentWithoutArgs(BackupOptionSheet.class, getFragmentManager());
            // Returning true marks the click as handled.
            return true;
        });
    }
}
