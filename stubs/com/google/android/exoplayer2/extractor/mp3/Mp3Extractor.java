// Stand-in for ExoPlayer 2: Mp3Extractor.
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.Extractor;

/** MP3 extractor. a() is its extractors factory; b(...) its ID3 frame predicate. */
public final class Mp3Extractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new Mp3Extractor()};
    }

    /** Keeps only comment frames ("COM" in ID3v2.2, "COMM" later), which carry gapless info. */
    public static boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
        if (id0 != 'C' || id1 != 'O' || id2 != 'M') {
            return false;
        }
        return majorVersion == 2 ? true : id3 == 'M';
    }

    @Override
    public void release() {
    }
}
