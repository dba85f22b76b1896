package video;

import app.network.callbacks.PlayerStartListener;
import app.network.callbacks.RequestCallback;
import app.network.callbacks.StringCallback;

/**
 * A view that plays one video: the image viewer, the peek dialog and the swipe pager drive it
 * through this. Times are in milliseconds.
 */
public interface VideoPlayer {

    /** Loads the video at source; streaming asks for the stream rather than a download first. */
    void setSource(String source, boolean streaming, boolean muted);

    /** Told once, when the video is loaded and can play. */
    void setOnStartListener(PlayerStartListener listener);

    /** Told a status code (onStatus) when playback fails. */
    void setOnErrorListener(RequestCallback listener);

    /** Told progress messages for the debug log. */
    void setOnUpdateListener(StringCallback listener);

    void start();

    void pause();

    void seekTo(int position);

    /** Plays again from the start. */
    void restart();

    boolean isVideoPlaying();

    void mute();

    void unmute();

    default void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    /** Carries on after a pause. */
    void resume();

    /** Stops for the host's stop and returns the position reached, to seek back to later. */
    long onStop();

    /** Comes back after onStop; play says whether playback carries on at once. */
    void onResume(boolean play);

    int getProgress();

    int getDuration();

    /** The source last set, or null. */
    String getSource();

    /** Whether a higher quality of this video can be asked for. */
    boolean shouldDisplayHdLogo();

    boolean hasPathSet();

    /** Frees the player for good. */
    void onDestroy();
}
