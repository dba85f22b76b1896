// Stand-in for ExoPlayer 2: WavExtractor.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.Extractor;

/** WAV extractor. a() is its extractors factory. */
public final class WavExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new WavExtractor()};
    }

    @Override
    public void release() {
    }
}
