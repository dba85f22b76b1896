/*
 * Makes a settings preference open a TypeSettingsDialog with a given title and message when
 * tapped.
 */
package app.ui;

import androidx.preference.Preference;

import fonts.TypeSettingsDialog;

public final class PreferenceDialogBinder {
    public static final void bindPreferenceDialog(
            androidx.preference.PreferenceFragmentCompat fragment,
            String key,
            String title,
            String message
    ) {
        // The key must name a preference in this fragment; otherwise findPreference returns null
        // and the next line throws.
        Preference preference = fragment.findPreference(key);
        preference.setOnPreferenceClickListener(pref -> showPreferenceDialog(title, message, fragment, pref));
    }

    private static boolean showPreferenceDialog(
            String title,
            String message,
            androidx.preference.PreferenceFragmentCompat fragment,
            Preference pref
    ) {
        // The fragment becomes the dialog's target with request code 0. Returning true marks the
        // click as handled, so the preference's default click handling does not run.
        TypeSettingsDialog dialog = TypeSettingsDialog.newInstance(title, message);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(
                fragment.getParentFragmentManager(),
                "androidx.preference.PreferenceFragment.DIALOG"
        );
        return true;
    }
}
