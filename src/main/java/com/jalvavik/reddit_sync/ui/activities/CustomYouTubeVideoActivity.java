/*
 * Plays a YouTube video inside the app. onCreate reads the "url" extra, takes the video id and
 * start offset from it, and starts initialising the player view, which reports back through
 * onInitializationSuccess or onInitializationFailure. The id and offset are kept in fields because
 * the player can only be used once the success callback runs. A SERVICE_DISABLED or
 * SERVICE_INVALID result turns in-app YouTube handling off in settings and hands the link to the
 * general link opener instead. A user-recoverable failure shows the library's error dialog with
 * request code 1, and onActivityResult retries when that code comes back.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import links.ActivityLauncher;
import links.LinkOpener;

import app.ui.ToastUtils;

public class CustomYouTubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    private String videoId;
    private String url;
    /**
     * Start position in milliseconds: the link's start seconds times 1000, so 90 seconds gives
     * 90000.
     */
    private int startTimeMillis;

    private void initPlayer() {
        // Initialisation is asynchronous, and its result arrives in one of the two listener
        // callbacks on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // Tapping the area around the player closes the activity. Any exception, such as a parent
        // that is not a View, is swallowed, so only the tap-to-close is lost.
        try {
            ((View) playerView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // The flag is true when the player was restored rather than freshly created. Only a fresh
        // player is set up and given the video here.
        if (!b) {
            youTubePlayer.a(true);
            try {
                // Exceptions from this call are swallowed, and the player then stays without a
                // video.
                youTubePlayer.b(videoId, startTimeMillis);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The name check ignores case. Forwarding the url means the link still opens outside this
        // player, and finish removes the empty player screen.
        if (result != null && result.toString().equalsIgnoreCase("SERVICE_DISABLED")) {
            ToastUtils.showToastText(this, "Custom YouTube player detected.\n\nInternal YouTube link handling disabled.");
            SettingsSingleton.getInstance().setYouTubeEnabled(false);
            LinkOpener.openLink(this, url);
            finish();
            return;
        }
        // Error opening player
        if (result.isUserRecoverableError()) {
            // Request code 1 matches the check in onActivityResult, which retries initialisation
            // when the dialog's flow returns.
            result.getErrorDialog(this, 1).show();
        } else if (result.toString().equalsIgnoreCase("SERVICE_INVALID")) {
            ToastUtils.showToastText(this, "Custom YouTube player detected.\n\nInternal YouTube link handling disabled.");
            SettingsSingleton.getInstance().setYouTubeEnabled(false);
            LinkOpener.openLink(this, url);
            finish();
        } else {
            ToastUtils.showToastText(this, String.format("There was an error initializing the YouTubePlayer (%1$s)", result.toString()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialisation is retried whatever the resultCode is.
        if (requestCode == 1) {
            // If the player can be initialised, retry
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.BLACK);

        setContentView(R.layout.activity_youtube);
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);

        url = getIntent().getStringExtra("url");
        videoId = ActivityLauncher.getVideoId(url);
        startTimeMillis = 1000 * ActivityLauncher.getStartSeconds(url);

        // Without an id there is nothing to load, so the activity closes before the player is
        // initialised.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.showToastText(this, "Invalid ID");
            finish();
            return;
        }

        initPlayer();
    }
}
