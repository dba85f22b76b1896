/*
 * Returns the player's current error via ExoPlayer.getPlayerError, which is null while the player
 * has no error.
 */
package app.player.util;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerErrors {

    public static PlaybackException getPlayerError(ExoPlayer player) {
        return player.getPlayerError();
    }
}
