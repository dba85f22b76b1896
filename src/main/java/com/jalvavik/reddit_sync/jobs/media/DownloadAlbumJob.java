package com.jalvavik.reddit_sync.jobs.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkerParameters;

import java.io.File;

import app.debug.Logger;
import links.ActivityLauncher;

import org.apache.commons.lang3.StringUtils;

/**
 * A job to download every image of an album, one after the other, into the save folder. The
 * album comes as its image links joined by commas.
 */
public class DownloadAlbumJob extends AbstractDownloadMediaJob {

    public DownloadAlbumJob(Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues the download of an album.
     *
     * @param fm   The fragment manager of the screen that asked; the job runs without it
     * @param urls The album's image links, joined by commas
     * @param mode MODE_SAVE (each file is handed on as a single download would be)
     */
    public static void download(FragmentManager fm, String title, String subreddit, String urls, int mode) {
        schedule(DownloadAlbumJob.class, title, subreddit, urls, mode);
    }

    @Override
    protected Result download() {
        String[] links = StringUtils.split(url, ',');
        int failed = 0;
        for (int i = 0; i < links.length; i++) {
            String link = links[i].trim();
            String[] mime = new String[1];
            try {
                File temp = fetch(link, "Downloading " + (i + 1) + " of " + links.length, mime);
                // Numbered, so the album keeps its order in the folder
                String name = (i + 1) + "_" + fileName(link, mime[0]);
                deliver(temp, name, mime[0] != null ? mime[0] : mimeOf(new File(name), null));
            } catch (Exception e) {
                Logger.logException(e);
                failed++;
            }
        }
        if (failed > 0) {
            showErrorNotification(failed + " of " + links.length + " images could not be saved");
            return Result.failure();
        }
        return Result.success();
    }
}
