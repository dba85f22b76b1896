/*
 * Screen for the account's server-side web preferences. B3 first deletes the local values for the
 * seven synced keys, passes the screen's XML to s3, and wires listeners that send each change as a
 * PrefUpdateRequest, some at once and some when a notice dialog closes. loadLivePreferences then
 * shows a progress dialog and fetches current values with a PrefsRequest. On success it enables
 * the root screen and sets the checkboxes from the returned CacheFlags; on error it shows an alert
 * that closes the activity. The three media boxes act as one choice of on, off or subreddit, kept
 * exclusive by hand.
 */
package app.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.preferences.defaults.SyncCheckBoxPreference;

import app.debug.Logger;
import app.helpers.FragmentHelper;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.ratelimit.CacheFlags;
import app.request.PrefUpdateRequest;
import app.request.PrefsRequest;
import app.ui.AlertDialogFactory;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

public class WebPreferencesFragment extends BasePreferencesFragment {
    /**
     * These boxes are held so that both the change listeners and the fetch callback can set them;
     * they stay null until B3 has run.
     */
    private SyncCheckBoxPreference mediaOnPreference;
    private SyncCheckBoxPreference mediaOffPreference;
    private SyncCheckBoxPreference mediaSubredditPreference;
    private SyncCheckBoxPreference linkCompressPreference;
    private SyncCheckBoxPreference contentNsfwPreference;
    private SyncCheckBoxPreference showPresencePreference;
    private SyncCheckBoxPreference allowClicktrackingPreference;

    public static WebPreferencesFragment newInstance(String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);
        WebPreferencesFragment preferencesDesignFragment = new WebPreferencesFragment();
        preferencesDesignFragment.setArguments(bundle);
        return preferencesDesignFragment;
    }

    @Override
    public void B3(Bundle savedInstanceState, String rootKey) {
        // Remove these preferences
        PreferenceHelper.getAccountPreferences("PreferencesSecurityFragment")
                .edit()
                .remove("media_on")
                .remove("media_off")
                .remove("media_subreddit")
                .remove("link_compress")
                .remove("content_nsfw_search")
                .remove("show_presence")
                .remove("allow_clicktracking")
                .commit();

        // The removal above is committed synchronously before s3, so the screen starts without
        // earlier local values for these keys; the real values arrive later through
        // loadLivePreferences.
        s3(R.xml.cat_reddit_web_preferences);

        // Each lookup is cast directly, so every one of these keys must exist on the screen as a
        // SyncCheckBoxPreference.
        mediaOnPreference = (SyncCheckBoxPreference) findPreference("media_on");
        mediaOffPreference = (SyncCheckBoxPreference) findPreference("media_off");
        mediaSubredditPreference = (SyncCheckBoxPreference) findPreference("media_subreddit");
        showPresencePreference = (SyncCheckBoxPreference) findPreference("show_presence");
        allowClicktrackingPreference = (SyncCheckBoxPreference) findPreference("allow_clicktracking");

        Preference.OnPreferenceChangeListener mediaUpdate = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Unchecking the selected media box is refused, so only a change to true goes on
                // to the exclusive update below.
                if (newValue instanceof Boolean && !(Boolean) newValue) {
                    return false;
                }

                final String value;

                // For example, choosing media_off while media_on is checked clears media_on and
                // media_subreddit, checks media_off, and sends "off" under the name "media".
                if (preference.equals(mediaOnPreference)) {
                    mediaOnPreference.setChecked(true);
                    mediaOffPreference.setChecked(false);
                    mediaSubredditPreference.setChecked(false);
                    value = "on";
                } else if (preference.equals(mediaOffPreference)) {
                    mediaOnPreference.setChecked(false);
                    mediaOffPreference.setChecked(true);
                    mediaSubredditPreference.setChecked(false);
                    value = "off";
                } else if (preference.equals(mediaSubredditPreference)) {
                    mediaOnPreference.setChecked(false);
                    mediaOffPreference.setChecked(false);
                    mediaSubredditPreference.setChecked(true);
                    value = "subreddit";
                } else {
                    throw new RuntimeException("Unsupported type");
                }

                // The request is submitted when the dialog closes, by OK or by cancelling, so the
                // server follows the boxes that have already been switched above.
                AlertDialogFactory
                        .createAlertBuilder(requireContext())
                        .setTitle("Media preference changed")
                        .setMessage("Your media preferences were updated. You'll need to refresh any active content for this to take effect.")
                        .setPositiveButton("OK", (dialog, which) -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "media", value)))
                        .setOnCancelListener(dialog -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "media", value)))
                        .show();

                // Returning false leaves the boxes as the setChecked calls above set them, rather
                // than also applying the clicked value.
                return false;
            }
        };

        mediaOnPreference.setOnPreferenceChangeListener(mediaUpdate);
        mediaOffPreference.setOnPreferenceChangeListener(mediaUpdate);
        mediaSubredditPreference.setOnPreferenceChangeListener(mediaUpdate);

        linkCompressPreference = (SyncCheckBoxPreference) findPreference("link_compress");
        linkCompressPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is captured by the dialog handlers and sent as "compress" when the
                // dialog is closed by OK or by cancelling.
                AlertDialogFactory
                        .createAlertBuilder(requireContext())
                        .setTitle("Link preference changed")
                        .setMessage("Your link preferences were updated. You'll need to refresh any active content for this to take effect.")
                        .setPositiveButton("OK", (dialog, which) -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "compress", newValue)))
                        .setOnCancelListener(dialog -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "compress", newValue)))
                        .show();
                // Unlike the media boxes, the new value is accepted locally at once; the server is
                // told only when the dialog closes.
                return true;
            }
        });

        contentNsfwPreference = (SyncCheckBoxPreference) findPreference("content_nsfw_search");
        contentNsfwPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Same pattern as link_compress, but the value is sent under
                // search_include_over_18 instead of the local key.
                AlertDialogFactory
                        .createAlertBuilder(requireContext())
                        .setTitle("Content preference changed")
                        .setMessage("Your content preferences were updated. You'll need to refresh any active content for this to take effect.")
                        .setPositiveButton("OK", (dialog, which) -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "search_include_over_18", newValue)))
                        .setOnCancelListener(dialog -> RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "search_include_over_18", newValue)))
                        .show();
                return true;
            }
        });

        // Show presence
        showPresencePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Sent as soon as the box changes, with no dialog, and accepted locally in the
                // same step; the request's outcome does not change the box.
                RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "show_presence", newValue));
                return true;
            }
        });

        // Allow click tracking
        allowClicktrackingPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Same immediate send as show_presence, under the name allow_clicktracking.
                RequestHelper.submitRequest(getActivity(), new PrefUpdateRequest(getActivity(), "allow_clicktracking", newValue));
                return true;
            }
        });

        // Runs last, after every listener is attached.
        loadLivePreferences();
    }

    private void loadLivePreferences() {
        // The root is enabled only in the success callback. The progress dialog's dismiss listener
        // finishes the activity whenever it finds the root not enabled, for example if the dialog
        // goes away before a response arrives.
        final PreferenceScreen root = (PreferenceScreen) findPreference("web_preferences_root");

        final ProgressDialog dialog = ProgressDialogs.createProgressDialog(getActivity());
        dialog.setMessage("Loading live reddit preferences");
        dialog.setOnDismissListener(d -> {
            if (!root.isEnabled()) {
                getActivity().finish();
            }
        });
        dialog.show();

        RequestHelper.submitRequest(
                getActivity(),
                new PrefsRequest(getActivity(), new Response.Listener<CacheFlags>() {
                    @Override
                    public void onResponse(CacheFlags flags) {
                        // A destroyed activity ends the callback with nothing touched. A failure
                        // while dismissing the dialog is logged and also ends it here, leaving the
                        // root and the boxes as they were.
                        if (FragmentHelper.isActivityDestroyed(getActivity())) {
                            return;
                        } else {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Logger.logException(e);
                                return;
                            }
                        }

                        // Show the preferences
                        ToastUtils.showToastText(getActivity(), "Fetched live preferences");
                        // After the root is enabled, the boxes are set from the flags. For the
                        // media trio, only the first true flag among on, off and subreddit is
                        // applied; if none is set, the three boxes keep their current state.
                        root.setEnabled(true);

                        // Update preferences
                        // Media
                        if (flags.mediaPreviewOn) {
                            mediaOnPreference.setChecked(true);
                            mediaOffPreference.setChecked(false);
                            mediaSubredditPreference.setChecked(false);
                        } else if (flags.mediaPreviewOff) {
                            mediaOnPreference.setChecked(false);
                            mediaOffPreference.setChecked(true);
                            mediaSubredditPreference.setChecked(false);
                        } else if (flags.mediaPreviewSubreddit) {
                            mediaOnPreference.setChecked(false);
                            mediaOffPreference.setChecked(false);
                            mediaSubredditPreference.setChecked(true);
                        }
                        // Link
                        linkCompressPreference.setChecked(flags.compress);
                        // Content
                        contentNsfwPreference.setChecked(flags.searchIncludeOver18);
                        // Presence
                        showPresencePreference.setChecked(flags.showPresence);
                        // Click tracking
                        allowClicktrackingPreference.setChecked(flags.allowClickTracking);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (FragmentHelper.isActivityDestroyed(getActivity())) {
                            return;
                        } else {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Logger.logException(e);
                                return;
                            }
                        }

                        // Reached after the same guard as the success path. Both the Dismiss
                        // button and cancelling the alert finish the activity.
                        AlertDialogFactory
                                .createAlertBuilder(requireContext())
                                .setTitle("Error fetching live preferences")
                                .setMessage("Please try again")
                                .setPositiveButton("Dismiss", (dialogInterface, which) -> getActivity().finish())
                                .setOnCancelListener(dialogInterface -> getActivity().finish())
                                .create()
                                .show();
                    }
                })
        );
    }
}
