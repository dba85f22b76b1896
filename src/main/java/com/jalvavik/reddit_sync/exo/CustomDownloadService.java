/*
 * Runs ExoPlayer's background download service. The library asks it for three things: a download
 * manager that stores media in the shared download cache using the app's standard OkHttp client,
 * the notification shown while the service runs in the foreground, and a scheduler for pending
 * work.
 */
package com.jalvavik.reddit_sync.exo;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import app.helpers.AppIcons;
import app.helpers.NotificationChannels;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.source.dash.offline.DashDownloadAction;
import com.jalvavik.reddit_sync.RedditApplication;

import app.network.HttpClients;

import cache.DownloadCache;

import java.io.File;

public class CustomDownloadService extends DownloadService {

    public CustomDownloadService() {
        // 100 is the ID of the foreground notification the library posts while downloads run.
        super(100);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        // Downloads go into the same cache instance used elsewhere and are fetched with the user
        // agent given here.
        DownloaderConstructorHelper helper = new DownloaderConstructorHelper(DownloadCache.getInstance().getCache(), new OkHttpDataSourceFactory(HttpClients.getStandardClient(), "Sync for reddit"));
        File downloadDirectory = new File(RedditApplication.a().getExternalCacheDir(), "downloads");
        // This file keeps queued actions across restarts. Only the DASH deserializer is
        // registered, so only DASH actions can be read back.
        return new DownloadManager(helper, downloadDirectory, DashDownloadAction.DESERIALIZER);
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        // The channel is created before building so that the channel ID set below exists on
        // Android O and later.
        NotificationChannels.createGenericChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(AppIcons.getSyncIconResource());
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("Downloading");
        builder.setChannelId(NotificationChannels.getGenericChannelId());
        Notification notif = builder.build();
        notif.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        return notif;
    }

    @Override
    protected Scheduler getScheduler() {
        // Job ID 0 identifies the platform JobScheduler job that restarts the service.
        return new PlatformScheduler(getApplicationContext(), 0);
    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
        super.onTaskStateChanged(taskState);
    }
}
