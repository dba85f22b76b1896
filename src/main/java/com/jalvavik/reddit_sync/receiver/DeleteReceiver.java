/*
 * Handles a broadcast that deletes a downloaded file and dismisses its notification. The path in
 * the "url" extra is removed only when its canonical form lies under the configured download
 * directory. The notification with the "id" extra is cancelled whether or not anything was
 * deleted.
 */
package com.jalvavik.reddit_sync.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import java.io.File;
import java.io.IOException;

public class DeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");

        if (url != null) {
            File file = new File(url);
            if (isInDownloadDirectory(file) && file.exists()) {
                file.delete();
            }
        }

        // A missing "id" extra yields -1, which is still passed to cancel.
        int id = intent.getIntExtra("id", -1);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. A separator is forced onto the
     * end of the base so that "/x/Download" does not match "/x/DownloadOld/a.mp4". An IOException
     * counts as outside.
     */
    private static boolean isInDownloadDirectory(File file) {
        try {
            String base = new File(PreferencesHelper.getDownloadDirectory()).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
