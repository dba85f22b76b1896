package com.jalvavik.reddit_sync.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob.DownloadCallback;

import dr.ImageLoadListener;
import dr.ImageLoader;
import dr.ImageRequest;

import dx.VideoPlaylist;

import dz.PlaylistRequest;

import app.net.requests.RequestHelper;

import links.ActivityLauncher;

import app.helpers.NotificationChannels;

import com.jalvavik.reddit_sync.jobs.media.ErrorMessages;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import com.jalvavik.reddit_sync.jobs.media.SavedMediaNotifier;

import app.debug.Logger;
import app.debug.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

/**
 * A job to download and merge reddit video and audio files
 */
public class DownloadRedditVideoJob extends ListenableWorker {
    // The tag to give this job
    private static String workTag = "download_video";

    // Labels for bundling
    private static final String LABEL_SUBREDDIT = "subreddit";
    private static final String LABEL_TITLE = "title";
    private static final String LABEL_URL = "url";
    private static final String LABEL_SHARE = "share";

    // Notification ID
    private int notificationId = (int) System.currentTimeMillis();

    // The metadata for saving the video
    private String subreddit;
    private String title;
    private String url;
    private boolean share;

    /**
     * Fields stay unset here; startWork() fills them from the input data before any step runs.
     */
    public DownloadRedditVideoJob(Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Gets the local file for the video file
     *
     * @return A file to save the video to
     */
    static File getVideoFile(String subreddit, String title) {
        // Create the directory if it doesn't exist
        File directory = new File(getSubredditDir(subreddit));
        // mkdirs also creates missing parents, so a subreddit folder works even if the download
        // directory does not exist yet.
        if (!directory.exists()) directory.mkdirs();

        // Example: directory "/dl/pics" and name "clip" give "/dl/pics/clip.mp4". mergeAndSave
        // deletes an existing file with this name before moving the new one in.
        return new File(directory, title + ".mp4");
    }

    /**
     * Starts the chain playlist, video, audio, merge. Exactly one step ends it by completing the
     * completer: failure on any error, success once the file is saved. The returned callback
     * serves only as the future's debug tag.
     */
    private Object runWork(@NonNull final CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onFailure() {
                // failure() rather than retry(), so WorkManager does not rerun the job; the
                // failing step has already shown its error notification.
                completer.set(Result.failure());
            }

            @Override
            public void onSuccess() {
                completer.set(Result.success());
            }
        };

        // Show the download notification
        showProgressNotification(ActivityLauncher.toFileName(url), -1);

        // Now fetch the playlist to start the download process
        fetchPlaylist(callback);

        return callback;
    }

    /**
     * Schedule the download job
     *
     * @param context   A Context used to find the WorkManager
     * @param subreddit The subreddit
     * @param title     The post title
     * @param url       The url of the reddit post
     */
    public static void schedule(Context context, String subreddit, String title, String url, boolean share) {
        Logger.logDebugWithTag("DownloadRedditVideoJob", "Scheduling download video job");

        AbstractDownloadMediaJob.initChannels();

        // Construct the job
        Data.Builder builder = new Data.Builder();
        builder.putString(LABEL_SUBREDDIT, subreddit);
        builder.putString(LABEL_TITLE, title);
        builder.putString(LABEL_URL, url);
        builder.putBoolean(LABEL_SHARE, share);

        // No delay and no constraints, so the job can start at once, even offline; an offline
        // playlist request then ends it with failure. Each call enqueues a separate request, so
        // scheduling the same post twice gives two jobs. The tag groups all download jobs.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadRedditVideoJob.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .addTag(workTag)
                .setInputData(builder.build())
                .build();

        // Submit the job to WorkManager
        WorkManager.getInstance(context).enqueue(request);
    }

    /**
     * Gets the directory a certain Reddit video should be saved to. This will be different
     * depending on if separate subreddit folders are enabled.
     *
     * @param subreddit The name of the subreddit
     * @return The directory string
     */
    static String getSubredditDir(String subreddit) {
        // The base directory
        String baseDir = getDownloadDirectory();

        // If folders are turned on, append the subreddit
        if (!StringUtils2.isEmpty(subreddit) && SettingsSingleton.getInstance().subredditFolders) {
            // Example: base "/dl" and subreddit "pics" give "/dl/pics". With an empty subreddit or
            // the folder setting off, the base is returned unchanged.
            baseDir += "/" + subreddit;
        }

        return baseDir;
    }

    /**
     * Gets the download directory, as per the user's settings
     *
     * @return A String for the location to download files to
     */
    static String getDownloadDirectory() {
        return PreferencesHelper.getDownloadDirectory();
    }

    /**
     * Fetches the video playlist to determine if the reddit video is available, and if audio exists
     *
     * @param callback A callback for the results of the download job
     */
    void fetchPlaylist(final DownloadCallback callback) {
        // Every step posts under the same notificationId, so each phase replaces the previous
        // notification instead of stacking.
        showProgressNotification("Downloading playlist", -1);

        // Request the playlist
        RequestHelper.enqueueRequest(new PlaylistRequest(url, true, new Response.Listener<VideoPlaylist>() {
            @Override
            public void onResponse(VideoPlaylist playlist) {
                // An invalid playlist ends the job here, before anything is downloaded.
                if (!playlist.isValid()) {
                    showErrorNotification("No valid video files found");
                    callback.onFailure();
                } else {
                    downloadVideo(callback, playlist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorNotification("Error grabbing the video playlist");
                callback.onFailure();
            }
        }));
    }

    /**
     * Downloads the video file from reddit
     *
     * @param callback A callback for the results of the download job
     * @param playlist The playlist used for finding the download URLs
     */
    void downloadVideo(final DownloadCallback callback, final VideoPlaylist playlist) {
        // mergeAndSave reads this download back from the path ImageLoader.getCachedFilePath gives
        // for the same URL, so both places must use playlist.videoUrl.
        showProgressNotification("Downloading video", -1);

        // Request the video file from reddit
        ImageRequest request = ImageRequest.create("DownloadRedditVideoJob", playlist.videoUrl, new ImageLoadListener() {
            // Progress is ignored, so the notification stays indeterminate for the whole download.
            @Override
            public void onProgress(String url, int progress, String mime) {
            }

            @Override
            public void onLoaded(String url, long contentLength) {
                // Download the audio file next, or skip straight to saving
                Logger.logDebug("CACHED");
                downloadAudio(callback, playlist);
            }

            @Override
            public void onInvalidMime(String url, String mime) {
                showErrorNotification("Invalid MIME: " + mime);
                callback.onFailure();
            }

            @Override
            public void onError(String url, int error) {
                showErrorNotification(ErrorMessages.getMessage(error));
                callback.onFailure();
            }
        });
        // Nothing is fetched until the request is added to the queue.
        RedditApplication.requestQueue.add(request);
    }

    /**
     * Shows an error notification to the user
     */
    void showErrorNotification(String errorMessage) {
        // Uses this job's notificationId, so the error replaces the job's progress notification
        // rather than adding a second one. The id is the creation time in milliseconds cut to int,
        // so jobs created in different milliseconds get separate notifications.
        NotificationManager manager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(RedditApplication.getContext());

        mBuilder.setChannelId(NotificationChannels.getGenericChannelId());
        mBuilder.setContentTitle("Error downloading reddit video");
        mBuilder.setContentText(errorMessage);
        mBuilder.setSmallIcon(R.drawable.ic_image_white_24dp);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setColor(AbstractDownloadMediaJob.getColor());

        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Show the notification
        manager.cancel(notificationId);
        manager.notify(notificationId, notification);
    }

    /**
     * Shows an updated notification to the user for download progress or completion
     *
     * @param progressPhrase A phrase describing the state of the job
     * @param progress       Either -1 for indeterminate, or the % progress
     */
    void showProgressNotification(String progressPhrase, int progress) {
        Logger.logDebug(progressPhrase + " - " + progress);
        NotificationManager manager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(RedditApplication.getContext());

        mBuilder.setChannelId(NotificationChannels.getGenericChannelId());
        mBuilder.setContentTitle("Saving reddit video");
        mBuilder.setContentText(progressPhrase);
        mBuilder.setSmallIcon(R.drawable.ic_image_white_24dp);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setColor(AbstractDownloadMediaJob.getColor());

        // Customize based on if this is an indeterminate progress or fixed
        if (progress == -1) {
            // With indeterminate set, the max and progress values are ignored and the bar only
            // animates.
            mBuilder.setProgress(100, 100, true);
        } else {
            // Example: progress 40 shows the bar 40% full; values are expected in 0..100.
            mBuilder.setProgress(100, progress, false);
        }

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Show the notification
        manager.cancel(notificationId);
        manager.notify(notificationId, notification);
    }

    /**
     * Downloads the audio file from reddit, if it exists, otherwise skip
     *
     * @param callback A callback for the results of the download job
     * @param playlist The playlist used for finding the download URLs
     */
    void downloadAudio(final DownloadCallback callback, final VideoPlaylist playlist) {
        showProgressNotification("Downloading audio", -1);

        // Check if audio exists first
        if (StringUtils2.isEmpty(playlist.audioUrl)) {
            // With no audio URL only the video is saved; mergeAndSave checks the same field to
            // skip muxing.
            Logger.logDebug("Skipping audio download");
            mergeAndSave(callback, playlist);
            return;
        }

        Logger.logDebug("Downloading audio");
        // Request the audio file from reddit
        ImageRequest imageRequest = ImageRequest.create("DownloadRedditVideoJob", playlist.audioUrl, new ImageLoadListener() {
            @Override
            public void onProgress(String url, int progress, String mime) {
            }

            @Override
            public void onLoaded(String url, long contentLength) {
                // Audio is requested only after the video has loaded, so both files are cached
                // when merging starts.
                mergeAndSave(callback, playlist);
            }

            @Override
            public void onInvalidMime(String url, String mime) {
                showErrorNotification("Invalid MIME: " + mime);
                callback.onFailure();
            }

            @Override
            public void onError(String url, int error) {
                showErrorNotification(ErrorMessages.getMessage(error));
                callback.onFailure();
            }
        });
        RedditApplication.requestQueue.add(imageRequest);
    }

    /**
     * Merges the video and audio files together and saves the result to public files
     *
     * @param callback A callback for the results of the download job
     * @param playlist The playlist used for this video
     */
    void mergeAndSave(final DownloadCallback callback, final VideoPlaylist playlist) {
        // Muxing and file moves run on their own thread, off the thread that delivered onLoaded.
        // Any exception, including a missing cache file, ends in a single failure callback.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Grab the video movie
                    Movie video = MovieCreator.build(new File(ImageLoader.getCachedFilePath(RedditApplication.getContext(), playlist.videoUrl)).getAbsolutePath());

                    // If audio exists, add it to the movie
                    if (!StringUtils2.isEmpty(playlist.audioUrl)) {
                        Logger.logDebug("Adding audio");
                        // Grab the audio movie
                        Movie audioMovie = MovieCreator.build(new File(ImageLoader.getCachedFilePath(RedditApplication.getContext(), playlist.audioUrl)).getAbsolutePath());

                        // Add the audio to the movie
                        if (audioMovie.getTracks() != null && !audioMovie.getTracks().isEmpty()) {
                            // Only the first audio track is used; an audio file with no tracks
                            // leaves the video silent but still saved.
                            video.addTrack(audioMovie.getTracks().get(0));
                        }
                    } else {
                        Logger.logDebug("Skipping audio muxing");
                    }

                    Container out = new DefaultMp4Builder().build(video);

                    // Create a temporary file in the cache
                    File cacheFile = new File(ImageLoader.getCacheDirectory(RedditApplication.getContext()), System.currentTimeMillis() + ".mp4");
                    // The name is the current time in milliseconds, so jobs finishing in different
                    // milliseconds write different cache files.
                    try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                        FileChannel fc = fos.getChannel();
                        out.writeContainer(fc);
                        // The file is written to the cache first, so the public file appears only once
                        // complete. The existing target is deleted before the move because
                        // FileUtils.moveFile throws when the destination exists.
                        fc.close();
                    }

                    // Now copy the final file to public files
                    File videoFile = getVideoFile(subreddit, ActivityLauncher.toFileName(url));

                    // Delete any old files that might be in the way
                    if (videoFile.exists()) videoFile.delete();
                    // Replace it
                    FileUtils.moveFile(cacheFile, videoFile);

                    // Show the user a notification that they can open/share
                    new SavedMediaNotifier(RedditApplication.getContext(), notificationId, url, videoFile, share);
                    // Success is reported only after the move and the saved-video notification.
                    callback.onSuccess();
                } catch (Exception e) {
                    Logger.logException(e);
                    // Reached by any failure above, including a failed move, not only by muxing
                    // errors.
                    showErrorNotification("Error merging the video and audio files");
                    callback.onFailure();
                }
            }
        }.start();
    }

    /**
     * WorkManager calls this on the main thread, so only input parsing happens here; the blocking
     * work runs on the merge thread.
     */
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("DownloadRedditVideoJob", "DownloadRedditVideoJob started!");

        // Collect the props
        subreddit = getInputData().getString(LABEL_SUBREDDIT);
        title = getInputData().getString(LABEL_TITLE);
        url = getInputData().getString(LABEL_URL);
        // A missing share flag defaults to false.
        share = getInputData().getBoolean(LABEL_SHARE, false);

        // The future completes only when a step calls the completer; until then WorkManager treats
        // the job as running.
        return CallbackToFutureAdapter.getFuture((completer) -> runWork(completer));
    }
}
