/*
 * Runs the main screen's startup work. Background jobs are scheduled on every call, while remote
 * config, notifications, the watch job, the settings request and the update check run only when no
 * saved state is passed, that is, on a fresh creation. The settings request's result comes back
 * through MainStartupListener to handleCheckResult.
 */
package app.helpers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalvavik.reddit_sync.jobs.CheckSubredditsJob;
import com.jalvavik.reddit_sync.jobs.CheckUserJob;
import com.jalvavik.reddit_sync.jobs.WatchSubredditJob;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.ServerStatusSheet;
import app.net.requests.RequestHelper;
import notifications.NotificationHelper;
import app.requests.SettingsRequest;

public final class MainStartup {
    public static void handleCheckResult(AppCompatActivity activity, Boolean notify) {
        notifyIfNeeded(activity, notify);
    }

    private static void notifyIfNeeded(AppCompatActivity activity, Boolean notify) {
        if (FragmentHelper.isActivityDestroyed(activity)) {
            return;
        }

        // A false result opens the server status sheet. notify is a Boolean, so a null result
        // would fail on unboxing.
        if (!notify) {
            FragmentLauncher.startFragmentWithoutArgs(ServerStatusSheet.class,
                    FragmentHelper.getFragmentManager(activity)
            );
        }
    }

    public static final void onStartup(AppCompatActivity activity, Bundle state) {
        CheckSubredditsJob.scheduleJob();
        CheckUserJob.scheduleJob();
        if (state == null) RemoteConfigHelper.fetchRemoteConfig();

        if (state == null) {
            NotificationHelper.setup(activity);
            WatchSubredditJob.setupWatchJob(activity);
        }

        if (ConnectivityHelper.isOnline(activity) && state == null) {
            RequestHelper.enqueueRequest(
                    new SettingsRequest(new MainStartupListener(activity)));
        }

        // The ratings prompt is shown only when checkVersionChanged reports no version change, so
        // it never competes with the changelog. This check also runs when state is restored.
        if (!ChangelogHelper.checkVersionChanged(activity)) {
            RatingsPrompter.showRatingsPrompt(activity);
        }

        if (state == null && SettingsSingleton.settings().updateReminder) {
            new AppUpdateHelper().checkForUpdate(activity);
        }

        FirebaseMessaging.getInstance().E("sync");
    }
}
