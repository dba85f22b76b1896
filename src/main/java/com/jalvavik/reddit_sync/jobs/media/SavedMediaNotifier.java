/*
 * Building one posts a notification for a saved file and, with share set, also asks the current
 * screen to open the share sheet. The file is exposed through a FileProvider content URI. Tapping
 * the notification opens a viewer, Share opens a chooser, and Delete sends a broadcast to
 * DeleteReceiver, each through its own PendingIntent. All of the work happens in the constructor,
 * so there is nothing to call afterwards.
 */
package com.jalvavik.reddit_sync.jobs.media;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.DeleteReceiver;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;

import java.io.File;

import app.helpers.NotificationChannels;

/**
 * Tells the user a file was saved: tapping the notification opens it, and its actions share or
 * delete it (DeleteReceiver). With share set, the share sheet opens too.
 */
public class SavedMediaNotifier {

    public SavedMediaNotifier(Context context, int notificationId, String url, File file, boolean share) {
        // The file must lie in a folder that the provider under AUTHORITY serves, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, AbstractDownloadMediaJob.AUTHORITY, file);
        String mime = AbstractDownloadMediaJob.mimeOf(file, null);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // FLAG_UPDATE_CURRENT lets a repeat with the same request code replace the stored extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mime)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // DeleteReceiver deletes the file (only inside the download folder) and cancels this id
        Intent delete = new Intent(context, DeleteReceiver.class)
                .putExtra("url", file.getAbsolutePath())
                .putExtra("id", notificationId);

        // Request codes notificationId, +1 and +2 keep the view and share intents apart, since
        // PendingIntents differing only in extras count as one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.getGenericChannelId())
                .setContentTitle("Saved " + file.getName())
                .setContentText(url)
                .setSmallIcon(R.drawable.ic_image_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setColor(AbstractDownloadMediaJob.getColor())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, view, flags))
                .addAction(R.drawable.ic_open_in_new_black_24dp, "Share", PendingIntent.getActivity(context, notificationId + 1, chooser, flags))
                .addAction(R.drawable.ic_delete_black_24dp, "Delete", PendingIntent.getBroadcast(context, notificationId + 2, delete, flags));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());

        // The request goes out as a broadcast to whichever screen has a ShareReceiver registered;
        // with none registered, no sheet opens.
        if (share) {
            ShareReceiver.share(new AbstractDownloadMediaJob.ShareItem(file.getName(), uri, mime));
        }
    }
}
