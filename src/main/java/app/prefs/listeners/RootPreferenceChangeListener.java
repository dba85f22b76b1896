/*
 * Preference click listener holding a RootPreference and a Context; each click on any preference
 * it is set on calls RootPreference.handleClick with both plus the clicked preference, and returns
 * that result as the handled flag.
 */
package app.prefs.listeners;

import android.content.Context;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.ui.preferences.custom.RootPreference;

public final class RootPreferenceChangeListener implements Preference.OnPreferenceClickListener {
    public final RootPreference rootPreference;
    public final Context context;

    public RootPreferenceChangeListener(RootPreference rootPreference, Context context) {
        this.rootPreference = rootPreference;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return RootPreference.handleClick(rootPreference, context, preference);
    }
}
