/*
 * Receives push messages and turns their data entries into system notifications. onMessageReceived
 * reads title, body and type from the message's u0() map and routes by type. The "subscribe" and
 * "unsubscribe" types each load a remote image with Glide and post a big-picture notification from
 * the image callback. Any other type posts a plain text notification at once. The unsubscribe
 * route also deactivates and clears UltraSku before its image loads, and both image notifications
 * share id 1 while plain ones use id 0.
 */
package com.jalvavik.reddit_sync.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.activities.HomeActivity;

import ultra.UltraSku;

import org.apache.commons.lang3.StringUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.helpers.NotificationChannels;
import notifications.NotificationIcons;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.w0());
        // Check if message contains a data payload.
        if (remoteMessage.u0().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.u0());
            // Only logs; it runs before routing for every message that has data entries.
            completeShortLivedTask();

            // A missing key gives null here. A null title or body goes straight to the
            // notification builder, and a null type falls through to showNotification.
            String title = remoteMessage.u0().get("title");
            String text = remoteMessage.u0().get("body");
            String type = remoteMessage.u0().get("type");

            // The fixed word is the first argument and type is the only candidate, so the match
            // ignores case. Type "SUBSCRIBE" takes this branch, while "subscribed" or null does
            // not.
            if (StringUtils.equalsAnyIgnoreCase("subscribe", type)) {
                showSubscribeNotification(title, text);
            } else if (StringUtils.equalsAnyIgnoreCase("unsubscribe", type)) {
                showUnsubscribeNotification(title, text);
            } else {
                showNotification(title, text);
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.E0() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.E0().a());
        }
    }

    @Override
    public void r(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token");
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String s) {

    }

    private void completeShortLivedTask() {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
    }

    private void showSubscribeNotification(final String title, final String body) {
        // The notification is built only inside onResourceReady, so if the image never loads, no
        // notification appears. The cast below requires the loaded drawable to be a
        // BitmapDrawable.
        Glide.u(RedditApplication.getContext()).r("https://i.imgur.com/cl7SeBj.jpg").y0(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // getContext() is used because inside the anonymous target, this refers to the
                // target rather than the service.
                Intent notificationIntent = new Intent(getContext(), HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity in the task forward and finishes the
                // activities above it.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 keeps this PendingIntent distinct from the unsubscribe one, which
                // uses code 1; FLAG_ONE_SHOT lets it fire only once.
                PendingIntent intent = PendingIntent.getActivity(getContext(), 0,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), NotificationChannels.getGenericChannelId())
                        .setSmallIcon(NotificationIcons.getSmallIcon())
                        .setStyle(new NotificationCompat.BigPictureStyle().i(((BitmapDrawable) resource).getBitmap()))
                        .m(title)
                        .l(body)
                        .h(true)
                        .setSound(defaultSoundUri)
                        .k(intent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 1 is shared with the unsubscribe notification, so posting either one replaces
                // the other if it is still shown.
                notificationManager.notify(1, notificationBuilder.c());
            }
        });
    }

    private void showUnsubscribeNotification(final String title, final String body) {
        // Subscription state is reset before the image request, so it changes even when the image
        // load fails.
        UltraSku.setActive(false);
        UltraSku.clear();

        Glide.u(RedditApplication.getContext()).r("https://i.imgur.com/Njynm4P.jpg").y0(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Intent notificationIntent = new Intent(getContext(), HomeActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getContext(), 1,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), NotificationChannels.getGenericChannelId())
                        .setSmallIcon(NotificationIcons.getSmallIcon())
                        .setStyle(new NotificationCompat.BigPictureStyle().i(((BitmapDrawable) resource).getBitmap()))
                        .m(title)
                        .l(body)
                        .h(true)
                        .setSound(defaultSoundUri)
                        .k(intent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1, notificationBuilder.c());
            }
        });
    }

    private void showNotification(final String title, final String body) {
        // Posted synchronously, with no image and no PendingIntent. It uses id 0, so it never
        // replaces the subscribe or unsubscribe notification.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannels.getGenericChannelId())
                .setSmallIcon(NotificationIcons.getSmallIcon())
                .m(title)
                .l(body)
                .h(true)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.c());
    }

    /**
     * Returns the service itself; the anonymous Glide targets call it to reach a Context.
     */
    public Context getContext() {
        return this;
    }
}
