/*
 * Receives the results of a PiracyChecker run for an activity. In the callback that gets an error
 * and an app, it posts an error notification asking the user to download the app again and then
 * closes every activity in the task. In the other callback it only logs, then calls the checker's
 * m method, logging any exception instead of letting it escape.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.g_2;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.NotificationChannels;

import app.debug.Logger;

import notifications.NotificationConfig;

class PiracyCallback extends PiracyCheckerCallback {
    final PiracyChecker checker;
    final BaseActivity activity;

    PiracyCallback(BaseActivity a, PiracyChecker checker) {
        this.activity = a;
        this.checker = checker;
    }

    public void a(PiracyCheckerError error, PirateApp app) {
        // The current time in milliseconds, cut to an int, serves as the notification id, so
        // notifications posted at different moments usually get different ids and do not replace
        // each other.
        final int id = (int) System.currentTimeMillis();

        Notification notification = new g_2.e_2(activity.getContextSelf(), NotificationChannels.getGenericErrorChannelId())
                .j(NotificationConfig.COLOR)
                .m("Sync is having trouble starting")
                .l("Please redownload directly from Google play")
                .C(R.drawable.outline_error_outline_24)
                .J(System.currentTimeMillis())
                .h(true)
                .c();
        NotificationManager notificationManager = (NotificationManager) activity.getContextSelf().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag "error" combined with the id identifies this notification; it is posted before
        // the activities close so the user still sees why the app went away.
        notificationManager.notify("error", id, notification);

        // finishAffinity closes this activity and every activity below it with the same affinity,
        // not just the current screen.
        activity.finishAffinity();
    }

    public void b() {
        Logger.logDebugWithTag("BaseActivity", "Do nothing");

        try {
            // A failure in the checker call is logged so the callback never throws back into the
            // piracy checker.
            checker.m();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
