package app.media;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.jalvavik.reddit_sync.singleton.ExoplayerFactorySingleton;

/**
 * Builds the inline players and the media sources they play.
 */
public final class PlayerFactory {
    private PlayerFactory() {
    }

    public static ExoPlayer createPlayer(Context context) {
        return new ExoPlayer.Builder(context).build();
    }

    /** A progressive source for a video URL, read through the shared (possibly caching) data sources. */
    public static MediaSource createMediaSource(String url) {
        return new ProgressiveMediaSource.Factory(ExoplayerFactorySingleton.getInstance().getDataSourceFactory())
                .createMediaSource(MediaItem.fromUri(url));
    }
}
