package com.jalvavik.reddit_sync.jobs.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.debug.Logger;
import app.helpers.NotificationChannels;
import app.network.HttpClients;
import app.ui.ToastUtils;
import links.ActivityLauncher;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Base of the jobs that download media and then save or share it. A job gets a title, a
 * subreddit, a link and a mode (save, share, or copy to the clipboard), downloads with a progress
 * notification, and then hands the file on as the mode says.
 */
public abstract class AbstractDownloadMediaJob extends Worker {

    /** Save into the download folder and show a notification to open, share or delete it. */
    public static final int MODE_SAVE = 1;
    /** Open the share sheet for the file. */
    public static final int MODE_SHARE = 2;
    /** Put the file on the clipboard. */
    public static final int MODE_CLIPBOARD = 3;

    /** The FileProvider authority the manifest gives (provider_paths.xml). */
    public static final String AUTHORITY = "com.example.reddit_sync.pro.provider";

    // Labels for bundling
    static final String LABEL_TITLE = "title";
    static final String LABEL_SUBREDDIT = "subreddit";
    static final String LABEL_URL = "url";
    static final String LABEL_MODE = "mode";

    // The tag all download jobs share
    static final String WORK_TAG = "download_media";

    /** A finished file to hand to the share sheet: its title, content URI and MIME type. */
    public static class ShareItem {
        public final String title;
        public final Uri uri;
        public final String mimeType;

        public ShareItem(String title, Uri uri, String mimeType) {
            this.title = title;
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    /** Hears how a download chain ends: exactly one of the two is called. */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }

    /** A download that failed with a message for the user. */
    static class DownloadException extends IOException {
        DownloadException(String message) {
            super(message);
        }
    }

    // Each job posts its progress, error and result under one id, so each phase replaces the last
    protected final int notificationId = (int) System.currentTimeMillis();

    protected String title;
    protected String subreddit;
    protected String url;
    protected int mode;

    protected AbstractDownloadMediaJob(Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues a job of the given class for a link.
     *
     * @param mode MODE_SAVE, MODE_SHARE or MODE_CLIPBOARD
     */
    static void schedule(Class<? extends AbstractDownloadMediaJob> job, String title, String subreddit, String url, int mode) {
        Logger.logDebugWithTag(job.getSimpleName(), "Scheduling " + url);
        initChannels();

        Data data = new Data.Builder()
                .putString(LABEL_TITLE, title)
                .putString(LABEL_SUBREDDIT, subreddit)
                .putString(LABEL_URL, url)
                .putInt(LABEL_MODE, mode)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(job)
                .addTag(WORK_TAG)
                .setInputData(data)
                .build();
        WorkManager.getInstance(RedditApplication.getContext()).enqueue(request);
    }

    @NonNull
    @Override
    public final Result doWork() {
        title = getInputData().getString(LABEL_TITLE);
        subreddit = getInputData().getString(LABEL_SUBREDDIT);
        url = getInputData().getString(LABEL_URL);
        mode = getInputData().getInt(LABEL_MODE, MODE_SAVE);
        return download();
    }

    /** Downloads and hands on the media; runs on WorkManager's background thread. */
    protected abstract Result download();

    // Folders

    /**
     * The folder a subreddit's media is saved to: the download folder, or its subfolder named
     * after the subreddit when separate subreddit folders are on. It is made when missing.
     */
    public static File getSubredditDir(String subreddit) {
        String dir = PreferencesHelper.getDownloadDirectory();
        if (StringUtils.isNotEmpty(subreddit) && SettingsSingleton.getInstance().subredditFolders) {
            dir += "/" + subreddit;
        }
        File directory = new File(dir);
        if (!directory.exists()) directory.mkdirs();
        return directory;
    }

    /** The folder of files kept only to be shared (external cache, else internal cache). */
    static File getShareDir() {
        Context context = RedditApplication.getContext();
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File shared = new File(cache, "shared");
        if (!shared.exists()) shared.mkdirs();
        return shared;
    }

    /** The file name a link is saved under, with the extension its MIME type gives when it has none. */
    static String fileName(String link, String mime) {
        String name = ActivityLauncher.toFileName(link).replaceAll("[\\\\/:*?\"<>|]", "_");
        if (name.indexOf('.') < 0 && mime != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (extension != null) name += "." + extension;
        }
        return name;
    }

    /** The MIME type of a file from its extension, else the given one. */
    static String mimeOf(File file, String fallback) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return mime != null ? mime : fallback != null ? fallback : "application/octet-stream";
    }

    // Downloading

    /**
     * Downloads a link into a temporary file, updating the progress notification as it goes.
     *
     * @param phrase What the notification says while downloading
     * @return The downloaded file; the MIME type the server gave goes into mimeOut[0]
     */
    protected File fetch(String link, String phrase, String[] mimeOut) throws IOException {
        showProgressNotification(phrase, -1);
        Request request = new Request.Builder().url(link).build();
        try (Response response = HttpClients.getStandardClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new DownloadException(ErrorMessages.getMessage(response.code()));
            }
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            String mime = type != null ? type.type() + "/" + type.subtype() : null;
            if (mime != null && !(mime.startsWith("image/") || mime.startsWith("video/") || mime.startsWith("audio/")
                    || mime.startsWith("application/octet-stream") || mime.startsWith("binary/"))) {
                throw new DownloadException("Invalid MIME: " + mime);
            }
            mimeOut[0] = mime;

            File temp = new File(getShareDir(), System.currentTimeMillis() + ".part");
            long length = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isStopped()) throw new DownloadException("Download cancelled");
                    out.write(buffer, 0, read);
                    done += read;
                    // Only whole percent steps are posted, so the notification is not flooded
                    int percent = length > 0 ? (int) (done * 100 / length) : -1;
                    if (percent != shown && percent >= 0) {
                        shown = percent;
                        showProgressNotification(phrase, percent);
                    }
                }
            } catch (IOException e) {
                temp.delete();
                throw e;
            }
            return temp;
        }
    }

    /**
     * Hands a downloaded file on as the mode says: moves it into the save folder, or into the
     * shared cache folder for the share sheet or the clipboard.
     */
    protected void deliver(File temp, String name, String mime) throws IOException {
        Context context = RedditApplication.getContext();
        if (mode == MODE_SAVE) {
            File target = new File(getSubredditDir(subreddit), name);
            if (target.exists()) target.delete();
            FileUtils.moveFile(temp, target);
            // Lets galleries see the new file
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mime}, null);
            new SavedMediaNotifier(context, notificationId, url, target, false);
            return;
        }

        File shared = new File(getShareDir(), name);
        if (shared.exists()) shared.delete();
        FileUtils.moveFile(temp, shared);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, shared);
        cancelNotification();
        if (mode == MODE_CLIPBOARD) {
            final ClipData clip = ClipData.newUri(context.getContentResolver(), name, uri);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) RedditApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showLoggedToast("Copied to the clipboard");
                }
            });
        } else {
            ShareReceiver.share(new ShareItem(StringUtils.defaultIfEmpty(title, name), uri, mime));
        }
    }

    // Notifications

    /** Makes the channels the download notifications use. */
    public static void initChannels() {
        NotificationChannels.createGenericChannel();
        NotificationChannels.createGenericErrorChannel();
    }

    /** The colour of the download notifications: the accent colour. */
    public static int getColor() {
        return ThemeColors.getAccentColor();
    }

    /**
     * Shows or updates the progress notification.
     *
     * @param progress Either -1 for indeterminate, or the % progress
     */
    protected void showProgressNotification(String progressPhrase, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannels.getGenericChannelId())
                .setContentTitle(mode == MODE_SAVE ? "Saving media" : "Preparing media")
                .setContentText(progressPhrase)
                .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setColor(getColor())
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        if (progress == -1) {
            builder.setProgress(100, 100, true);
        } else {
            builder.setProgress(100, progress, false);
        }
        notify(builder.build());
    }

    /** Replaces the job's notification with an error. */
    protected void showErrorNotification(String errorMessage) {
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), NotificationChannels.getGenericErrorChannelId())
                .setContentTitle("Error downloading media")
                .setContentText(errorMessage)
                .setSmallIcon(R.drawable.ic_image_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setColor(getColor())
                .setAutoCancel(true)
                .build();
        notify(notification);
    }

    private void notify(Notification notification) {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    protected void cancelNotification() {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
