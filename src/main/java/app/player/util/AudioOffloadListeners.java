/*
 * Static hooks named after ExoPlayer's audio offload callbacks, each taking a listener and the new
 * flag. Every body is empty, so a call has no effect and never touches the listener.
 */
package app.player.util;

import com.google.android.exoplayer2.ExoPlayer.AudioOffloadListener;

public final class AudioOffloadListeners {

    public static void onSleepingForOffloadChanged(AudioOffloadListener listener, boolean sleepingForOffload) {
    }

    public static void onOffloadedPlaybackChanged(AudioOffloadListener listener, boolean offloadedPlayback) {
    }

    public static void onExperimentalSleepingForOffloadChanged(AudioOffloadListener listener, boolean sleepingForOffload) {
    }
}
