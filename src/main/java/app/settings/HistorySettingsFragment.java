/*
 * Shows the history settings screen from cat_history. Three mark-as-read sub-options follow a
 * master switch. They are hidden at creation when mark-as-read is off, and every change of the
 * switch shows or hides them and writes their values to both in-memory settings and storage. The
 * clear entries wipe recents, visited history, drafts or top-subreddit counts through static
 * helpers and confirm with a toast. Turning history recording either way clears visited history,
 * and turning top-subreddit recording off resets its counts.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.preferences.defaults.SyncCheckBoxPreference;

import app.helpers.RecentSubmissions;
import app.helpers.VisitedHistory;
import app.manager.TopSubredditHelper;
import app.ui.ToastUtils;

import drafts.DraftCache;

public class HistorySettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static HistorySettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        HistorySettingsFragment historySettingsFragment= new HistorySettingsFragment();
        historySettingsFragment.setArguments(bundle);
        return historySettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_history);

        // Reads the in-memory flag, so when the screen opens the sub-options match the saved state
        // of the master switch.
        if (!SettingsSingleton.settings().markAsRead) {
            findPreference("history_mark_read_reddit").setVisible(false);
            findPreference("history_mark_read_on_scroll").setVisible(false);
            findPreference("viewed_peek").setVisible(false);
        }

        findPreference("history_mark_read").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Guards the cast. A non-Boolean value skips every update, but the change is still
                // accepted by the return below.
                if (newValue instanceof Boolean) {
                    boolean enabled = (boolean)newValue;

                    findPreference("history_mark_read_reddit").setVisible(enabled);
                    ((SyncCheckBoxPreference)findPreference("history_mark_read_reddit")).setChecked(enabled);
                    findPreference("history_mark_read_on_scroll").setVisible(enabled);
                    if (!enabled) {
                        ((SyncCheckBoxPreference)findPreference("history_mark_read_on_scroll")).setChecked(false);
                    }
                    findPreference("viewed_peek").setVisible(enabled);
                    if (!enabled) {
                        ((SyncCheckBoxPreference)findPreference("viewed_peek")).setChecked(false);
                    }

                    // All three settings receive the master value, both in memory and in storage.
                    // Switching the master on therefore sets each of them true, and switching it
                    // off sets each false.
                    SettingsSingleton.settings().markAsReadSync = enabled;
                    SettingsSingleton.settings().markAsReadOnScroll = enabled;
                    SettingsSingleton.settings().viewedPeek = enabled;

                    SettingsSingleton.storage().putBoolean("history_mark_read_reddit", enabled);
                    SettingsSingleton.storage().putBoolean("history_mark_read_on_scroll", enabled);
                    SettingsSingleton.storage().putBoolean("viewed_peek", enabled);
                }

                // Returning true lets the master switch save its own new value.
                return true;
            }
        });

        findPreference("history_all").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Clears every store that the single-purpose entries below handle one at a time.
                RecentSubmissions.clearEntries();
                VisitedHistory.clearHistory();
                DraftCache.clearDrafts();
                TopSubredditHelper.resetTopSubreddits();
                VisitedHistory.clearHistory();
                ToastUtils.showToastText(getActivity(), "All clean!");
                // Returning false leaves the click unconsumed, so the framework still goes on to
                // any default handling the preference has, such as an intent or fragment.
                return false;
            }
        });
        findPreference("history_recents_clear").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                RecentSubmissions.clearEntries();
                ToastUtils.showToastText(getActivity(), "Recents cleared!");
                return false;
            }
        });
        findPreference("history_subs_clear").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                VisitedHistory.clearHistory();
                ToastUtils.showToastText(getActivity(), "Viewed subreddits cleared!");
                return false;
            }
        });

        findPreference("drafts_clear").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                DraftCache.clearDrafts();
                ToastUtils.showToastText(getActivity(), "Drafts cleared!");
                return false;
            }
        });

        findPreference("history_visited_clear").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TopSubredditHelper.resetTopSubreddits();
                ToastUtils.showToastText(getActivity(), "Visited count cleared!");
                return false;
            }
        });
        findPreference("search_clear").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                VisitedHistory.clearHistory();
                ToastUtils.showToastText(getActivity(), "Search history cleared!");
                return false;
            }
        });

        findPreference("record_history").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Any change, on or off, clears visited history, and the preference then saves its
                // new value.
                VisitedHistory.clearHistory();
                return true;
            }
        });

        findPreference("record_top_subreddits").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // Counts are reset only when recording is turned off; turning it on leaves them as
                // they are.
                if (o instanceof Boolean && !((boolean)o)) {
                    TopSubredditHelper.resetTopSubreddits();
                }

                return true;
            }
        });
    }
}
