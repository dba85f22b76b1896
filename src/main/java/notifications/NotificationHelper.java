package notifications;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.jalvavik.reddit_sync.jobs.MessageJobService;
import com.jalvavik.reddit_sync.jobs.ModMessageJobService;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import java.util.concurrent.TimeUnit;

import app.helpers.NotificationChannels;
import work.WorkManagerHelper;

/**
 * Sets up the notification channels and the background checks of the inbox and of mod mail.
 */
public final class NotificationHelper {

    static final String MESSAGING_WORK = "messaging";
    static final String MOD_MESSAGING_WORK = "mod_messaging";

    // WorkManager's shortest period
    static final long INTERVAL_MINUTES = 15;

    private NotificationHelper() {
    }

    /** Makes the channels, and starts the periodic checks when an account is signed in. */
    public static void setup(Context context) {
        NotificationChannels.createGenericChannel();
        NotificationChannels.createGenericErrorChannel();
        NotificationChannels.createMessagingChannel();
        NotificationChannels.createAppAlertChannel();
        NotificationChannels.createUltraChannel();

        if (AccountSingleton.isLoggedIn(context)) {
            scheduleMessaging(context);
            scheduleModMessaging(context);
        }
    }

    /** Checks the inbox every 15 minutes while online, keeping an already scheduled check. */
    public static void scheduleMessaging(Context context) {
        WorkManagerHelper.enqueueUniquePeriodic(MESSAGING_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(MessageJobService.class, INTERVAL_MINUTES, TimeUnit.MINUTES)
                        .setConstraints(online())
                        .build());
    }

    /** Checks mod mail every 15 minutes while online, keeping an already scheduled check. */
    public static void scheduleModMessaging(Context context) {
        WorkManagerHelper.enqueueUniquePeriodic(MOD_MESSAGING_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(ModMessageJobService.class, INTERVAL_MINUTES, TimeUnit.MINUTES)
                        .setConstraints(online())
                        .build());
    }

    /** The official app posted a notification: check the inbox now, so ours shows instead. */
    public static void handleRedditNotification(Context context) {
        WorkManagerHelper.enqueue(new OneTimeWorkRequest.Builder(MessageJobService.class)
                .setConstraints(online())
                .build());
    }

    private static Constraints online() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
