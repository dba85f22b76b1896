/*
 * Handles data messages pushed through Firebase Cloud Messaging. onMessageReceived reads title,
 * body and type from the data map and branches on type. Settings-change and account messages post
 * notifications, and the subscription and account ones do so only after a banner image has loaded.
 * Paint, tag and restore-failed messages are posted to the main looper and handed to PaintManager,
 * TagManager, the event bus or a scheduled job. Unknown types get a plain notification.
 * Notification ids keep the kinds apart: 0 for default, 1 for subscribed, 2 for expired or
 * cancelled, and a hash of the key for settings changes.
 */
package com.jalvavik.reddit_sync.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.UltraReceiver;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabTagsJob;

import app.helpers.AppIcons;
import app.helpers.NotificationChannels;

import account.AccountUtils;

import app.debug.Logger;

import app.manager.PaintManager;
import app.manager.TagManager;

import org.apache.commons.lang3.StringUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import bus.BusProvider;

import events.RestoreFailedEvent;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void saveToken(final String token) {
    }

    private void logTaskDone() {
        Logger.logDebugWithTag("MyFirebaseMsgService", "Short lived task is done.");
    }

    /**
     * Posts a notification whose single action broadcasts to SettingChangeReceiver with the key,
     * the target value and the notification id. This lets the receiver both store the setting and
     * dismiss this notification.
     */
    private void showSettingChangeNotification(String title, String body, String key, boolean value) {

        // Each key maps to one id, so a second message for the same key replaces the first
        // notification instead of stacking; two different keys with equal hash codes would also
        // share a slot.
        int notificationId = key.hashCode();

        Intent intent = new Intent(getContext(), SettingChangeReceiver.class);
        intent.putExtra("id", notificationId);
        intent.putExtra("key", key);
        intent.putExtra("value", value);

        // The request code is the notification id, so FLAG_CANCEL_CURRENT replaces only the
        // earlier PendingIntent for the same key. Extras are not part of PendingIntent matching,
        // so the newest value for that key wins.
        PendingIntent pi = PendingIntent.getBroadcast(getContext(),
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The action label shows what tapping will do: a value of true gives Enable and false
        // gives Disable.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NotificationChannels.getMessagingChannelId())
                        .setSmallIcon(AppIcons.getSyncIconResource())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .addAction(R.drawable.outline_check_24, value ? "Enable" : "Disable", pi);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Records the subscription through AccountUtils at once, before the image download starts. The
     * notification is built only inside onResourceReady, once the banner image is ready.
     */
    private void showSubscribedNotification(String title, String body, String productSku, String purchaseToken) {

        AccountUtils.handleSubscribed(productSku, purchaseToken);

        Glide.u(RedditApplication.getContext())
                .load("https://i.imgur.com/cl7SeBj.jpg")
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and
                        // FLAG_IMMUTABLE stops its launch intent from being filled in when it is
                        // sent.
                        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0,
                                AccountUtils.getLaunchIntent(),
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(getContext(), NotificationChannels.getMessagingChannelId())
                                        .setSmallIcon(AppIcons.getSyncIconResource())
                                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(((BitmapDrawable) drawable).getBitmap()))
                                        .setContentTitle(title)
                                        .setContentText(body)
                                        .setAutoCancel(true)
                                        .setSound(sound)
                                        .setContentIntent(contentIntent);

                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // Id 1 is used only for subscription notifications, so a repeated
                        // subscribe or restore message replaces the earlier one.
                        notificationManager.notify(1, notificationBuilder.build());
                    }
                });
    }

    /**
     * Marks the account expired through AccountUtils before the image download, then shows a
     * picture notification that opens the launch intent.
     */
    private void showExpiredNotification(String title, String body) {
        AccountUtils.handleExpired();

        Glide.u(RedditApplication.getContext())
                .load("https://i.imgur.com/Njynm4P.jpg")
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0,
                                AccountUtils.getLaunchIntent(),
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(getContext(), NotificationChannels.getMessagingChannelId())
                                        .setSmallIcon(AppIcons.getSyncIconResource())
                                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(((BitmapDrawable) drawable).getBitmap()))
                                        .setContentTitle(title)
                                        .setContentText(body)
                                        .setAutoCancel(true)
                                        .setSound(sound)
                                        .setContentIntent(contentIntent);


                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // Shares id 2 with the cancelled notification, so whichever of the two
                        // arrives last is the one shown.
                        notificationManager.notify(2, notificationBuilder.build());
                    }
                });
    }

    /**
     * Changes no account state itself; onMessageReceived calls UltraReceiver.handleCancelled
     * before calling this.
     */
    private void showCancelledNotification(String title, String body) {
        Glide.u(RedditApplication.getContext())
                .load("https://i.imgur.com/Njynm4P.jpg")
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0,
                                AccountUtils.getLaunchIntent(),
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(getContext(), NotificationChannels.getMessagingChannelId())
                                        .setSmallIcon(AppIcons.getSyncIconResource())
                                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(((BitmapDrawable) drawable).getBitmap()))
                                        .setContentTitle(title)
                                        .setContentText(body)
                                        .setAutoCancel(true)
                                        .setSound(sound)
                                        .setContentIntent(contentIntent);


                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.notify(2, notificationBuilder.build());
                    }
                });
    }

    /**
     * A text-only notification with no tap intent, used for any data message whose type matches
     * none of the known values. Because its id is 0, each such message replaces the previous one.
     */
    private void showDefaultNotification(String title, String body) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getContext(), NotificationChannels.getMessagingChannelId())
                        .setSmallIcon(AppIcons.getSyncIconResource())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.logDebugWithTag("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.logDebugWithTag("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // Only writes a debug line; it changes nothing before the type branches below.
            logTaskDone();

            // For some types, title and body carry data rather than text. For paint-add they carry
            // the subreddit and the colour string, for tag-add the subreddit and the tag name, and
            // for the remove types the title carries the subreddit.
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String type = remoteMessage.getData().get("type");
            // Read for every message, but used only by the subscribe and restore branches.
            final String purchaseToken = remoteMessage.getData().get("purchase_token");
            final String productId = remoteMessage.getData().get("sku");

            Logger.logDebugWithTag("MyFirebaseMsgService", "Type: " + type);

            // Exact types are compared ignoring case. A null type matches none of these and none
            // of the prefix checks below, so it falls through to the default notification.
            if (StringUtils.equalsAnyIgnoreCase("settings-change", type)) {
                String key = remoteMessage.getData().get("key");
                String value = remoteMessage.getData().get("value");
                // Boolean.parseBoolean gives true only for the text true in any letter case. A
                // missing or different value becomes false, which labels the action Disable.
                showSettingChangeNotification(title, body, key, Boolean.parseBoolean(value));
            } else if (StringUtils.equalsAnyIgnoreCase("subscribe", type)) {
                showSubscribedNotification(title, body, productId, purchaseToken);
            } else if (StringUtils.equalsAnyIgnoreCase("cancelled", type)) {
                // The cancellation is handed to UltraReceiver first, because the notification
                // below waits on an image download.
                UltraReceiver.handleCancelled();
                showCancelledNotification(title, body);
            } else if (StringUtils.equalsAnyIgnoreCase("expired", type)) {
                showExpiredNotification(title, body);
            } else if (StringUtils.equalsAnyIgnoreCase("lifetime-cancelled", type)) {
                // Lifetime cancellation takes the same path as expiry, including
                // AccountUtils.handleExpired.
                showExpiredNotification(title, body);
            } else if (StringUtils.equalsAnyIgnoreCase("restore", type)) {
                // A restore is treated like a new subscription and uses the same sku and
                // purchase_token fields.
                showSubscribedNotification(title, body, productId, purchaseToken);
            } else if (StringUtils.equalsAnyIgnoreCase("restore-failed", type)) {
                // Posted to the main looper so the bus event is raised on the main thread rather
                // than on the thread that delivered the message.
                new Handler(Looper.getMainLooper()).post(() -> postRestoreFailedEvent());
            } else if (StringUtils.equalsAnyIgnoreCase("renwed", type)) {
                // Nothing to do for this type
            } else if (StringUtils.startsWith(type, "paint-add#")) {
                // Prefix types are case-sensitive and are checked only after every exact type has
                // failed to match. For example, paint-add#abc with title pics adds a paint for abc
                // in pics, using body as the colour.
                new Handler(Looper.getMainLooper()).post(() -> addPaintFromMessage(type, title, body));
            } else if (StringUtils.startsWith(type, "paint-remove#")) {
                new Handler(Looper.getMainLooper()).post(() -> removePaintFromMessage(type, title));
            } else if (StringUtils.startsWith(type, "paint-clear#")) {
                new Handler(Looper.getMainLooper()).post(() -> clearPaintFromMessage(type));
            } else if (StringUtils.startsWith(type, "tag-add#")) {
                new Handler(Looper.getMainLooper()).post(() -> addTagFromMessage(type, title, body));
            } else if (StringUtils.startsWith(type, "tag-remove#")) {
                new Handler(Looper.getMainLooper()).post(() -> removeTagFromMessage(type, title));
            } else if (StringUtils.startsWith(type, "tag-clear#")) {
                new Handler(Looper.getMainLooper()).post(() -> clearTagsFromMessage(type));
            } else if (StringUtils.startsWith(type, "tag-refresh-all")) {
                // Because startsWith is used, any type beginning with tag-refresh-all schedules
                // the job, not only that exact text.
                new Handler(Looper.getMainLooper()).post(() -> refreshAllTags());
            } else {
                showDefaultNotification(title, body);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Notification payloads are only logged here; this method shows nothing for them.
            Logger.logDebugWithTag("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private static void postRestoreFailedEvent() {
        BusProvider.getInstance().post(new RestoreFailedEvent());
    }

    private static void addPaintFromMessage(String type, String subreddit, String rgb) {
        // Only the text between the first and second # is used: paint-add#abc#x passes abc.
        String[] split = type.split("#");
        PaintManager.getInstance().addPaintFromNotification(split[1], subreddit, rgb);
    }

    private static void removePaintFromMessage(String type, String subreddit) {
        String[] split = type.split("#");
        PaintManager.getInstance().removePaintFromNotification(split[1], subreddit);
    }

    private static void clearPaintFromMessage(String type) {
        String[] split = type.split("#");
        PaintManager.getInstance().clearPaints(split[1]);
    }

    private static void addTagFromMessage(String type, String subreddit, String name) {
        String[] split = type.split("#");
        TagManager.getInstance().addTagFromNotification(split[1], subreddit, name);
    }

    private static void removeTagFromMessage(String type, String subreddit) {
        String[] split = type.split("#");
        TagManager.getInstance().removeTagFromNotification(split[1], subreddit);
    }

    private static void clearTagsFromMessage(String type) {
        String[] split = type.split("#");
        TagManager.getInstance().clearTags(split[1]);
    }

    private static void refreshAllTags() {
        // Runs on the main thread through the Handler post, and only schedules UltraGrabTagsJob.
        UltraGrabTagsJob.schedule();
    }

    /**
     * Returns the service itself, which serves as the Context for the intents, PendingIntents and
     * notification builders above.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Logs the token it receives and passes it to saveToken.
     */
    @Override
    public void s(String token) {
        Logger.logDebugWithTag("MyFirebaseMsgService", "Refreshed token: " + token);
        saveToken(token);
    }

}
