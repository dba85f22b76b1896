// Stand-in for ExoPlayer 2: Renderer (nothing renders here).
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
