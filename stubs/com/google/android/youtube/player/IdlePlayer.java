// Plain stand-in for the player that the YouTube service hands out once initialised: the service
// isn't on this device, so the player is ready at once and plays nothing; it takes the calls
// (full screen, the video to load) and shows no picture.
package com.google.android.youtube.player;

class IdlePlayer implements YouTubePlayer {
    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
    }
}
