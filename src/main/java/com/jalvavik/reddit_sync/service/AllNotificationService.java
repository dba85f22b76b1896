/*
 * Listens to every notification posted on the device but acts only on those from the Reddit app
 * package, compared ignoring case. When the push-notifications setting is on, it hands the event
 * to NotificationHelper and then removes the original notification from the shade.
 */
package com.jalvavik.reddit_sync.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

import notifications.NotificationHelper;

public class AllNotificationService extends NotificationListenerService {

    static String TAG = "AllNotificationService";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Logger.logDebugWithTag(TAG, "Message: " + sbn.getPackageName());

        if ("com.reddit.frontpage".equalsIgnoreCase(sbn.getPackageName())) {

            // Check user pref
            if (SettingsSingleton.getInstance().pushNotifications) {

                Logger.logDebug("GOT NOTIFICATION");
                NotificationHelper.handleRedditNotification(this);

                // Clear the notification
                cancelNotification(sbn.getKey());
            }
        }
    }
}
