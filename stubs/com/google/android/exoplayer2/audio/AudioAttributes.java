// Stand-in for ExoPlayer 2: AudioAttributes.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes(0, 1);

    public final int contentType;
    public final int usage;

    /**
     * Public here; the library builds these with its Builder.
     */
    public AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }
}
