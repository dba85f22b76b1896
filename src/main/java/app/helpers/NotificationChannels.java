/*
 * Registers the app's notification channels and exposes their ids, so code that posts a
 * notification can use the id a create method registered. Each create method builds one channel
 * with a fixed id, visible name, description, importance and light and vibration setting, and
 * passes it to the NotificationManager system service fetched through RedditApplication.f(). Below
 * API 26 (Android O) the create methods do nothing, because channels do not exist there. Callers
 * should run a channel's create method before posting to its id.
 */
package app.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalvavik.reddit_sync.RedditApplication;

public class NotificationChannels {

    /**
     * These ids are the keys the platform stores channels under. Changing a value makes the next
     * create call register a separate channel and leaves any channel under the old id in place.
     */
    private static String passiveChannelId = "sync_passive";
    private static String genericChannelId = "sync_generic";
    private static String genericErrorChannelId = "sync_generic_error";
    private static String messagingChannelId = "sync_messaging";
    private static String ultraChannelId = "sync_ultra";

    /**
     * Each getter returns the exact string its matching create method registers. The error id
     * belongs to createGenericErrorChannel.
     */
    public static String getGenericErrorChannelId() {
        return genericErrorChannelId;
    }

    public static String getGenericChannelId() {
        return genericChannelId;
    }

    public static String getMessagingChannelId() {
        return messagingChannelId;
    }

    /**
     * This id is registered by createAppAlertChannel, not by a method named after it.
     */
    public static String getPassiveChannelId() {
        return passiveChannelId;
    }

    public static String getUltraChannelId() {
        return ultraChannelId;
    }

    /**
     * High importance with lights and vibration on, so failures such as a broken download can
     * interrupt the user. Calling this again with the same id updates the name and description but
     * does not override an importance the user has changed.
     */
    public static void createGenericErrorChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) RedditApplication.f().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = genericErrorChannelId;
            // The user-visible name of the channel.
            CharSequence name = "Sync for reddit generic notifications";
            // The user-visible description of the channel.
            String description = "Generic error notifications (e.g. a download failed)";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Low importance with lights and vibration off, for background work such as image downloads.
     * It shares its visible name with the error channel and differs only in description.
     */
    public static void createGenericChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) RedditApplication.f().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = genericChannelId;
            // The user-visible name of the channel.
            CharSequence name = "Sync for reddit generic notifications";
            // The user-visible description of the channel.
            String description = "Generic notifications (e.g. downloading images etc)";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Same settings as the error channel (high importance, lights and vibration on), registered
     * under the messaging id.
     */
    public static void createMessagingChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) RedditApplication.f().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = messagingChannelId;
            // The user-visible name of the channel.
            CharSequence name = "Sync for reddit message notifications";
            // The user-visible description of the channel.
            String description = "Message notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * High importance but with lights and vibration off, registered under the passive id.
     */
    public static void createAppAlertChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) RedditApplication.f().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = passiveChannelId;
            // The user-visible name of the channel.
            CharSequence name = "Sync for reddit app alerts";
            // The user-visible description of the channel.
            String description = "App alert notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * High importance with lights and vibration on, registered under the ultra id.
     */
    public static void createUltraChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) RedditApplication.f().getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = ultraChannelId;
            // The user-visible name of the channel.
            CharSequence name = "Sync Ultra subscription notifications";
            // The user-visible description of the channel.
            String description = "Ultra subscription notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
