/*
 * Times video downloads by fetching each of two fixed video URLs ten times through the shared
 * downloader and summing the durations the listener reports. Each pass deletes the cached file
 * first so the video downloads again. The next pass is enqueued only from the previous pass's
 * callback. Both chains start together in onCreate and add to the same totalDuration.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalvavik.reddit_sync.RedditApplication;

import download.DownloadListener;
import download.DownloadRequest;
import download.DownloadUtils;

import java.io.File;

import app.debug.Logger;

public class NewTestActivity extends Activity {

    String firstVideoUrl = "https://i.imgur.com/zhavsBH.mp4";
    String secondVideoUrl = "https://i.imgur.com/OYD1Cxa.mp4";

    TextView logView;

    /**
     * Shared by both chains, so each printed value is the combined sum at the moment that chain
     * finished, not the total for one video.
     */
    long totalDuration;

    void runFirstVideoTest(final int index) {
        // Indexes 0 through 9 give ten downloads; index 10 prints the total and stops.
        if (index < 10) {
            try {
                // A missing file only makes delete return false. An exception from the path lookup
                // is logged, and the download still runs.
                new File(DownloadUtils.getFilePath(NewTestActivity.this, firstVideoUrl)).delete();
            } catch (Exception e) {
                Logger.logException(e);
            }

            RedditApplication.downloader.enqueue(new DownloadRequest("NewTestActivity", firstVideoUrl, false, new DownloadListener() {
                @Override
                public void onDownloaded(String url, long duration) {
                    totalDuration += duration;

                    // Recursing from the callback keeps downloads of this URL strictly one after
                    // another.
                    runFirstVideoTest(index + 1);
                }
            }));
        } else {
            logView.append("\nDuration: " + totalDuration);
        }
    }

    void runSecondVideoTest(final int index) {
        if (index < 10) {
            try {
                new File(DownloadUtils.getFilePath(NewTestActivity.this, secondVideoUrl)).delete();
            } catch (Exception e) {
                Logger.logException(e);
            }

            RedditApplication.downloader.enqueue(new DownloadRequest("NewTestActivity", secondVideoUrl, false, new DownloadListener() {
                @Override
                public void onDownloaded(String url, long duration) {
                    totalDuration += duration;

                    runSecondVideoTest(index + 1);
                }
            }));
        } else {
            logView.append("\nDuration: " + totalDuration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logView = new TextView(this);
        logView.setTextColor(Color.WHITE);
        logView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setContentView(logView);

        runFirstVideoTest(0);
        runSecondVideoTest(0);
    }
}
