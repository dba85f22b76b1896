/*
 * Background service that checks the signed-in account's inbox and mod mail and posts
 * notifications. onCreate starts a chain of asynchronous requests: an unread count, then the new
 * messages if the count is above zero, then mod mail unless the start intent carried the push
 * flag. Every path, including each error listener, ends in finishService. pushRequested is set in
 * onStartCommand and read only inside the new-messages response callback. It is not read when the
 * requests are submitted.
 */
package com.jalvavik.reddit_sync.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.messages.Message;

import app.helpers.PreferenceHelper;

import app.net.requests.RequestHelper;

import notifications.NotificationConfig;

import app.request.NewMessagesRequest;
import requests.ModMailRequest;
import app.request.InboxCountRequest;

import app.debug.Logger;
import org.apache.commons.lang3.ArrayUtils;

public class MessagingService extends Service {
    /**
     * Set from the "push" extra on each start command. When true, the mod-mail check is skipped
     * after new messages are shown.
     */
    private boolean pushRequested;

    /**
     * First request in the chain. A null or zero count ends the chain without fetching messages.
     */
    private void checkMessages() {
        Logger.logDebugWithTag("MessagingService", "Checking if we should check messages");

        RequestHelper.submitRequest(this, new InboxCountRequest(this, new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                if (response != null && response > 0) {
                    Logger.logDebugWithTag("MessagingService", "There are messages to grab!");
                    fetchMessages();
                } else {
                    Logger.logDebugWithTag("MessagingService", "There are no messages to grab...");
                    finishService();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishService();
            }
        }));
    }

    /**
     * Hands the whole response array to NotificationConfig.showNewMessages before deciding whether
     * to continue to mod mail.
     */
    private void fetchMessages() {
        Logger.logDebugWithTag("MessagingService", "Checking messages inner");
        RequestHelper.submitRequest(this, new NewMessagesRequest(this, new Response.Listener<Message[]>() {
            @Override
            public void onResponse(Message[] response) {
                Logger.logDebugWithTag("MessagingService", "New messages: " + ArrayUtils.toString((Object) response));

                NotificationConfig.showNewMessages(MessagingService.this, response);

                if (!isPushRequested()) {
                    checkModMail();
                } else {
                    finishService();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishService();
            }
        }));
    }

    /**
     * Needs both a logged-in account and the per-account "message_mod_mail" preference, which
     * defaults to false, so mod mail is off until enabled.
     */
    private void checkModMail() {
        if (!AccountSingleton.isLoggedIn(MessagingService.this)) {
            finishService();
            return;
        }

        SharedPreferences sp = PreferenceHelper.getAccountPreferences(this, "MessagingService");
        if (!sp.getBoolean("message_mod_mail", false)) {
            Logger.logDebugWithTag("MessagingService", "Mod mail check skipped.");
            finishService();
            return;
        }

        Logger.logDebug("Checking Mod mail");
        RequestHelper.submitRequest(this, new ModMailRequest(this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.logDebugWithTag("MessagingService", "Mod mail body: " + response);

                if (response != null) {
                    // The millisecond clock cast to int keeps its low 32 bits. This value serves
                    // only as the PendingIntent request code; the notification itself always uses
                    // id 1.
                    int notificationId = (int) System.currentTimeMillis();

                    // The count is the number of segments between "<br/><br/>" separators; for
                    // example, "a<br/><br/>b<br/><br/>c" gives 3. A body with no separator still
                    // counts as 1.
                    int number = response.split("<br/><br/>").length;
                    Intent message_intent = new Intent(MessagingService.this, MessagingActivity.class);
                    message_intent.putExtra("section", 7);
                    // FLAG_UPDATE_CURRENT replaces the extras of any matching pending intent with
                    // those of this intent.
                    PendingIntent pending = PendingIntent.getActivities(MessagingService.this, notificationId, new Intent[]{message_intent}, PendingIntent.FLAG_UPDATE_CURRENT);

                    Notification n;
                    NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(MessagingService.this);
                    notification_builder.setSmallIcon(R.drawable.ic_security_white_24dp);
                    notification_builder.setWhen(System.currentTimeMillis());
                    notification_builder.setNumber(number);
                    notification_builder.setContentTitle("Sync for reddit ModMail");
                    notification_builder.setTicker("New ModMail");
                    notification_builder.setContentText("New ModMail");
                    notification_builder.setContentIntent(pending);
                    NotificationCompat.BigTextStyle big_text = new NotificationCompat.BigTextStyle();
                    big_text.bigText(MarkdownFormatter.toDisplayText(MarkdownFormatter.format((String) null, response)));
                    notification_builder.setStyle(big_text);
                    notification_builder.setPriority(2);
                    n = notification_builder.build();

                    n.flags |= Notification.FLAG_AUTO_CANCEL;

                    // Sound and lights are read from the same account preferences, and each
                    // defaults to true when unset.
                    if (PreferenceHelper.getAccountPreferences(MessagingService.this, "MessagingService").getBoolean("message_sound", true)) {
                        n.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (PreferenceHelper.getAccountPreferences(MessagingService.this, "MessagingService").getBoolean("message_led", true)) {
                        n.ledARGB = 0xFFFF6600;
                        // The LED blinks 250 ms on and 1000 ms off; FLAG_SHOW_LIGHTS is needed for
                        // these values to take effect.
                        n.ledOnMS = 250;
                        n.ledOffMS = 1000;
                        n.flags |= Notification.FLAG_SHOW_LIGHTS;
                    }
                    // Send notification
                    NotificationManager notification_manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancelling id 1 and then notifying with id 1 makes each new mod-mail
                    // notification replace the previous one instead of stacking.
                    notification_manager.cancel(1);
                    notification_manager.notify(1, n);
                }

                // Runs whether or not the response was null, so a null body ends the chain without
                // a notification.
                finishService();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishService();
            }
        }));
    }

    boolean isPushRequested() {
        return pushRequested;
    }

    /**
     * Marks the end of every path in the chain; it only writes a log line.
     */
    void finishService() {
        Logger.logDebugWithTag("MessagingService", "MessagingService finishing");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebugWithTag("MessagingService", "MessagingService started!");
        // The login check is repeated in checkModMail because the account can sign out while the
        // requests are in flight.
        if (AccountSingleton.isLoggedIn(this)) {
            Logger.logDebugWithTag("MessagingService", "Message service created ");
            checkMessages();
        } else {
            Logger.logDebugWithTag("MessagingService", "Not logged in, skipping");
            finishService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        pushRequested = intent != null && intent.getBooleanExtra("push", false);
        // The return value is left to the base class, so the restart behaviour is whatever
        // Service's default gives.
        return super.onStartCommand(intent, flags, startId);
    }
}
