/*
 * Handles the action broadcast from a settings-change notification. It dismisses that notification
 * by the id carried in the intent, then writes the boolean setting named by the key and shows a
 * toast saying whether it was enabled or disabled.
 */
package com.jalvavik.reddit_sync.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.apache.commons.lang3.StringUtils;

import app.ui.ToastUtils;

public class SettingChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int id = intent.getIntExtra("id", -1);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);

        String key = intent.getStringExtra("key");
        boolean value = intent.getBooleanExtra("value", false);

        // An empty or missing key skips the write and the toast, but the notification has already
        // been cancelled above.
        if (StringUtils.isNotEmpty(key)) {
            SettingsSingleton.getPreferences().setBoolean(key, value);

            if (value) {
                ToastUtils.showLoggedToast("Enabled");
            } else {
                ToastUtils.showLoggedToast("Disabled");
            }
        }
    }
}
