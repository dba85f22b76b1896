// Stand-in for ExoPlayer 2: Cache.
package com.google.android.exoplayer2.upstream.cache;

/** The download cache; the app builds its own. */
public interface Cache {
    long getCacheSpace();

    void release();
}
