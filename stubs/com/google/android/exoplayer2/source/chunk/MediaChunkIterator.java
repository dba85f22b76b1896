// Stand-in for ExoPlayer 2: MediaChunkIterator.
package com.google.android.exoplayer2.source.chunk;

public interface MediaChunkIterator {
    boolean isEnded();

    boolean next();
}
