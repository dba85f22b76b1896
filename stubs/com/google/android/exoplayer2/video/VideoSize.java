// Stand-in for ExoPlayer 2: VideoSize.
package com.google.android.exoplayer2.video;

public final class VideoSize {
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);

    /**
     * No pixelWidthHeightRatio field, unlike ExoPlayer.
     */
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
