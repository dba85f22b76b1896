// Stand-in for the YouTube Android Player API's YouTubePlayer; the player handed out here is an
// IdlePlayer, ready and playing nothing.
// Short names: a(b) = setFullscreen(b), b(id, ms) = loadVideo(id, ms); on the listener,
// a = onInitializationSuccess, b = onInitializationFailure.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId, int timeMillis);

    default void a(boolean fullscreen) {
        setFullscreen(fullscreen);
    }

    default void b(String videoId, int timeMillis) {
        loadVideo(videoId, timeMillis);
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        default void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored) {
            a(provider, player, wasRestored);
        }

        default void onInitializationFailure(Provider provider, YouTubeInitializationResult result) {
            b(provider, result);
        }

        default void a(Provider provider, YouTubePlayer player, boolean wasRestored) {
        }

        default void b(Provider provider, YouTubeInitializationResult result) {
        }
    }
}
