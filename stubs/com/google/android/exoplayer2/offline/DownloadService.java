// Stand-in for ExoPlayer 2: DownloadService (2.8 era).
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.google.android.exoplayer2.scheduler.Scheduler;

/**
 * The service that runs downloads in the foreground (2.8 era). It owns the subclass's
 * DownloadManager, shows the subclass's notification while tasks exist, and stops when idle.
 */
public abstract class DownloadService extends Service {
    private final int foregroundNotificationId;
    private DownloadManager downloadManager;
    private final DownloadManager.Listener listener = new DownloadManager.Listener() {
        @Override
        public void onTaskStateChanged(DownloadManager manager, DownloadManager.TaskState taskState) {
            DownloadService.this.onTaskStateChanged(taskState);
            updateNotification();
        }

        @Override
        public void onIdle(DownloadManager manager) {
            stopSelf();
        }
    };

    protected DownloadService(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Scheduler getScheduler();

    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        throw new IllegalStateException("getForegroundNotification must be implemented");
    }

    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }

    private void updateNotification() {
        DownloadManager.TaskState[] states = downloadManager.getAllTaskStates();
        if (states.length > 0) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Only notify is called in this stub, whereas ExoPlayer's service calls
            // startForeground.
            nm.notify(foregroundNotificationId, getForegroundNotification(states));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = getDownloadManager();
        downloadManager.addListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent and getScheduler go unused here, unlike ExoPlayer, whose service acts on the
        // intent's action and schedules its restart.
        if (downloadManager.isIdle()) {
            stopSelf(startId);
        } else {
            updateNotification();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            downloadManager.removeListener(listener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
