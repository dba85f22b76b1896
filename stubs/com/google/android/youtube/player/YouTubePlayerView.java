// Stand-in for the YouTube Android Player API's YouTubePlayerView: an empty frame. The YouTube
// service is not on this device, so initialize() reports SERVICE_MISSING to the listener on the
// main looper.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        post(() -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
