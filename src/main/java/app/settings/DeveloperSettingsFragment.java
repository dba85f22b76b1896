/*
 * Builds a developer diagnostics screen from cat_developer. At creation it fills several
 * summaries: subscription and token state synchronously, then the install source, the Firebase
 * instance token and a remote cache status. The last two are filled later by asynchronous
 * callbacks that write into their preference. The other entries are click handlers that open a
 * demo sheet or test activities, or schedule background workers and cache clearing after a toast.
 * The worker and cache entries are disabled when no account is stored. A "checks" entry is visible
 * only to two fixed usernames.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jalvavik.reddit_sync.jobs.CheckSubredditsJob;
import com.jalvavik.reddit_sync.jobs.WatchSubredditJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.TestDialogActivity;
import com.jalvavik.reddit_sync.ui.activities.TestMarkdownActivity;
import com.jalvavik.reddit_sync.ui.preferences.defaults.SyncPreference;
import com.jalvavik.reddit_sync.workers.ClearCacheWorker;

import app.bottomsheet.FragmentLauncher;
import app.fonts.MarkdownFormatter;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.ui.ToastUtils;
import app.ui.promo.JoinDiscordSheet;

import ads.support.LicenseUtils;

import account.AccountUtils;

import notifications.NotificationHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class DeveloperSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static DeveloperSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        DeveloperSettingsFragment developerSettingsFragment = new DeveloperSettingsFragment();
        developerSettingsFragment.setArguments(bundle);
        return developerSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_developer);

        SyncPreference ultraStatusPreference = (SyncPreference) findPreference("ultra_status");
        // This gives three outcomes. A non-subscriber gets "Not subscribed". A subscriber whose
        // token in the "UltraHelper" preferences contains ".AO-", in any case, gets "Subscribed".
        // A subscriber with no token, or with a token lacking that marker, gets "Invalid purchase
        // token detected", because containsIgnoreCase returns false for a null token.
        ultraStatusPreference.setSummary(AccountUtils.isUltraSubscribed()
                ? !StringUtils.containsIgnoreCase(PreferenceHelper.getPreferences(
                "UltraHelper").getString(LicenseUtils.getPurchaseTokenKey(), null), ".AO-")
                ? "Invalid purchase token detected" : "Subscribed" : "Not subscribed");

        SyncPreference installStatusPreference = (SyncPreference) findPreference("install_status");
        // If the install-source lookup for the package throws, for example because that package is
        // not installed, the catch sets the error summary instead of the branch below.
        try {
            getActivity().getPackageManager().getInstallSourceInfo("com.example.readerapp.pro").getInstallingPackageName();
            if (StringUtils.isEmpty("com.android.vending")) {
                installStatusPreference.setSummary("None specified");
            } else {
                installStatusPreference.setSummary("com.android.vending");
            }
        } catch (Exception ex) {
            installStatusPreference.setSummary("Error loading status");
        }

        final SyncPreference fcmPreference = (SyncPreference) findPreference("fcm");
        // The token arrives asynchronously, so until a callback runs the summary keeps its value
        // from the XML. A failed lookup shows "unspecified".
        FirebaseInstanceId.getInstance().
                getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                fcmPreference.setSummary(instanceIdResult.getToken());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                fcmPreference.setSummary("unspecified");
            }
        });

        // The lambda captures fcmPreference so that onStatusClick can read its key, whichever
        // preference object the framework passes in.
        fcmPreference.setOnPreferenceClickListener(preference -> onStatusClick(fcmPreference, preference));

        ((SyncPreference) findPreference("discord_demo")).setOnPreferenceClickListener(this::onDiscordDemoClick);

        ((SyncPreference) findPreference("dialogs_demo")).setOnPreferenceClickListener(this::onDialogsDemoClick);

        ((SyncPreference) findPreference("markdown_tests")).setOnPreferenceClickListener(this::onMarkdownTestsClick);

        SyncPreference messagingPreference = (SyncPreference) findPreference("messaging");
        messagingPreference.setOnPreferenceClickListener(this::onMessagingClick);
        // When no account is stored, the entry is disabled but still wired, so its handler can
        // only fire on a device that has an account. The same check repeats for the four entries
        // below.
        if (!AccountSingleton.hasStoredAccount(getActivity())) {
            messagingPreference.setEnabled(false);
        }

        SyncPreference modMessagingPreference = (SyncPreference) findPreference("mod_messaging");
        modMessagingPreference.setOnPreferenceClickListener(this::onModMessagingClick);
        if (!AccountSingleton.hasStoredAccount(getActivity())) {
            modMessagingPreference.setEnabled(false);
        }

        SyncPreference subsPreference = (SyncPreference) findPreference("subs");
        subsPreference.setOnPreferenceClickListener(this::onSubsWorkerClick);
        if (!AccountSingleton.hasStoredAccount(getActivity())) {
            subsPreference.setEnabled(false);
        }

        SyncPreference watchedSubsPreference = (SyncPreference) findPreference("watched");
        watchedSubsPreference.setOnPreferenceClickListener(this::onWatchedSubredditsClick);
        if (!AccountSingleton.hasStoredAccount(getActivity())) {
            watchedSubsPreference.setEnabled(false);
        }

        SyncPreference cachePreference = (SyncPreference) findPreference("cache");
        cachePreference.setOnPreferenceClickListener(this::onCacheClearClick);
        if (!AccountSingleton.hasStoredAccount(getActivity())) {
            cachePreference.setEnabled(false);
        }

        final SyncPreference cacheStatusPreference = (SyncPreference) findPreference("cache_status");
        // Sends a GET request for cache statistics. A response such as {"files": 12, "size": "3
        // MB"} becomes "12 files - 3 MB total". Malformed JSON, a missing key or a network error
        // all produce the same error text.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                "https://stats.cache-host.example/stats.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            cacheStatusPreference.setSummary(jsonObject.getInt("files") + " files" + " - " + jsonObject.getString("size") + " total");
                        } catch (Exception ex) {
                            cacheStatusPreference.setSummary("Error loading cache status");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cacheStatusPreference.setSummary("Error loading cache status");
            }
        });
        // Turning off Volley's response cache makes each opening of the screen fetch current
        // figures rather than a stored copy.
        myReq.setShouldCache(false);
        // The request is queued through RequestHelper, and the listeners above run when it
        // finishes, after onCreatePreferences has already returned.
        RequestHelper.enqueueRequest(myReq);

        Preference checksPreference = findPreference("checks");
        // equalsAnyIgnoreCase matches either name regardless of case and returns false for a null
        // username, in which case the entry stays hidden.
        checksPreference.setVisible(StringUtils.equalsAnyIgnoreCase(AccountSingleton.getInstance().getUsername(), "test_account", "dev_account"));
    }

    /**
     * Formats the FCM preference's key through MarkdownFormatter and ignores the clicked
     * preference argument. requireContext throws if the fragment is no longer attached.
     */
    private boolean onStatusClick(@NonNull SyncPreference fcmPreferences, @NonNull Preference preference) {
        MarkdownFormatter.format(requireContext(), fcmPreferences.getKey(), true);
        return true;
    }

    private boolean onDiscordDemoClick(@NonNull Preference preference) {
        // Opens JoinDiscordSheet without arguments on the parent fragment manager. Returning true
        // marks the click as handled.
        FragmentLauncher.startFragmentWithoutArgs(JoinDiscordSheet.class, getParentFragmentManager());
        return true;
    }

    private boolean onDialogsDemoClick(@NonNull Preference preference) {
        // Each of the two test entries starts its own activity from the host activity's context.
        startActivity(new Intent(getActivity(), TestDialogActivity.class));
        return true;
    }

    private boolean onMarkdownTestsClick(@NonNull Preference preference) {
        startActivity(new Intent(getActivity(), TestMarkdownActivity.class));
        return true;
    }

    private boolean onMessagingClick(@NonNull Preference preference) {
        // The toast is shown first, then NotificationHelper schedules the work. The click returns
        // without waiting for the worker to run.
        ToastUtils.showToastText(getActivity(), "Scheduling messaging worker");
        NotificationHelper.scheduleMessaging(getActivity());
        return true;
    }

    private boolean onModMessagingClick(@NonNull Preference preference) {
        ToastUtils.showToastText(getActivity(), "Scheduling mod messaging worker");
        NotificationHelper.scheduleModMessaging(getActivity());
        return true;
    }

    private boolean onSubsWorkerClick(@NonNull Preference preference) {
        ToastUtils.showToastText(getActivity(), "Scheduling check subreddits worker");
        // Unlike the watched-subreddits job below, this job is scheduled without a context
        // argument.
        CheckSubredditsJob.scheduleJob();
        return true;
    }

    private boolean onWatchedSubredditsClick(@NonNull Preference preference) {
        ToastUtils.showToastText(getActivity(), "Scheduling check watched subreddits worker");
        WatchSubredditJob.setupWatchJob(getActivity());
        return true;
    }

    private boolean onCacheClearClick(@NonNull Preference preference) {
        ToastUtils.showToastText(getActivity(), "Clearing cache");

        // requireContext throws when the fragment is detached, whereas getActivity, used for the
        // toast above, returns null in that case.
        ClearCacheWorker.enqueue(requireContext());
        return true;
    }
}
