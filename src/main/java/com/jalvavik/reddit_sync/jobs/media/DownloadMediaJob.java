package com.jalvavik.reddit_sync.jobs.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkerParameters;

import java.io.File;

import app.debug.Logger;
import links.ActivityLauncher;

/**
 * A job to download one image, GIF or video file and save, share or copy it.
 */
public class DownloadMediaJob extends AbstractDownloadMediaJob {

    public DownloadMediaJob(Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues the download of a link.
     *
     * @param fm        The fragment manager of the screen that asked; the job runs without it
     * @param title     The post title, or null
     * @param subreddit The subreddit, or null (used for subreddit folders)
     * @param url       The direct link to the file
     * @param mode      MODE_SAVE, MODE_SHARE or MODE_CLIPBOARD
     */
    public static void download(FragmentManager fm, String title, String subreddit, String url, int mode) {
        schedule(DownloadMediaJob.class, title, subreddit, url, mode);
    }

    public static void start(FragmentManager fm, String title, String subreddit, String url, int mode) {
        download(fm, title, subreddit, url, mode);
    }

    public static void enqueue(FragmentManager fm, String title, String subreddit, String url, int mode) {
        download(fm, title, subreddit, url, mode);
    }

    public static void startDownload(FragmentManager fm, String title, String subreddit, String url, int mode) {
        download(fm, title, subreddit, url, mode);
    }

    @Override
    protected Result download() {
        String[] mime = new String[1];
        try {
            File temp = fetch(url, "Downloading " + ActivityLauncher.toFileName(url), mime);
            String name = fileName(url, mime[0]);
            deliver(temp, name, mime[0] != null ? mime[0] : mimeOf(new File(name), null));
            return Result.success();
        } catch (Exception e) {
            Logger.logException(e);
            showErrorNotification(e instanceof DownloadException ? e.getMessage() : "Error saving " + ActivityLauncher.toFileName(url));
            return Result.failure();
        }
    }
}
