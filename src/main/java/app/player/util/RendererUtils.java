/*
 * applyVolumeScaling takes a renderer and two volume levels and declares ExoPlaybackException, but
 * its body is empty and never throws.
 */
package app.player.util;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererUtils {

    public static void applyVolumeScaling(Renderer renderer, float renderVolume, float finalVolume) throws ExoPlaybackException {
    }
}
