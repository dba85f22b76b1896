// Stand-in for ExoPlayer 2: Extractor.
package com.google.android.exoplayer2.extractor;

/** Extracts samples from a container format (nothing is extracted here). */
public interface Extractor {
    void release();
}
