package com.jalvavik.reddit_sync.receiver.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import java.util.UUID;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob;

/**
 * Opens the share sheet for a file that is ready to share. The resumed screen registers one, so
 * the sheet opens over whatever screen the user is on when the file is ready.
 */
public class ShareReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.jalvavik.reddit_sync.SHARE_FILE";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URI = "uri";
    private static final String EXTRA_MIME = "mime";
    private static final String EXTRA_TOKEN = "token";
    private static final String TOKEN = UUID.randomUUID().toString();

    private final Activity activity;

    private ShareReceiver(Activity activity) {
        this.activity = activity;
    }

    /** Registers a receiver for the given (resumed) screen. */
    public static ShareReceiver register(Activity activity) {
        ShareReceiver receiver = new ShareReceiver(activity);
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /** Unregisters a receiver that may be null or already gone. */
    public static void unregister(Context context, ShareReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }

    /** Asks the registered screen to share the item. */
    public static void share(AbstractDownloadMediaJob.ShareItem item) {
        Context context = RedditApplication.getContext();
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, item.title);
        intent.putExtra(EXTRA_URI, item.uri);
        intent.putExtra(EXTRA_MIME, item.mimeType);
        intent.putExtra(EXTRA_TOKEN, TOKEN);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TOKEN.equals(intent.getStringExtra(EXTRA_TOKEN))) return;
        String title = intent.getStringExtra(EXTRA_TITLE);
        Uri uri = intent.getParcelableExtra(EXTRA_URI);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(intent.getStringExtra(EXTRA_MIME));
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
