// Stand-in for ExoPlayer 2: ExoPlayer, the player built by ExoPlayer.Builder (see StateOnlyPlayer).
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;
import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);

    /** The older prepare(source, resetPosition, resetState). */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void setForegroundMode(boolean foregroundMode);

    void setVideoSurfaceView(SurfaceView surfaceView);

    void clearVideoSurface();

    void addAudioOffloadListener(AudioOffloadListener listener);

    void removeAudioOffloadListener(AudioOffloadListener listener);

    /** Told when audio offload changes; nothing is offloaded here. */
    interface AudioOffloadListener {
        default void onExperimentalSleepingForOffloadChanged(boolean sleepingForOffload) {
        }

        default void onExperimentalOffloadedPlayback(boolean offloadedPlayback) {
        }

        default void onSleepingForOffloadChanged(boolean sleepingForOffload) {
        }

        default void onOffloadedPlaybackChanged(boolean offloadedPlayback) {
        }
    }

    final class Builder {
        private final Context context;
        private Looper looper;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        /**
         * The library throws if build is called twice, but this stub makes a new player each time.
         */
        public ExoPlayer build() {
            return new StateOnlyPlayer(context, looper != null ? looper
                    : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()));
        }
    }
}
