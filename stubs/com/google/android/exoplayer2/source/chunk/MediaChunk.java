// Stand-in for ExoPlayer 2: MediaChunk, a loaded piece of media.
package com.google.android.exoplayer2.source.chunk;

public abstract class MediaChunk {
    public final long startTimeUs;
    public final long endTimeUs;

    protected MediaChunk(long startTimeUs, long endTimeUs) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
