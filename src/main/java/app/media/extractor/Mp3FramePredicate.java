/*
 * Single shared Id3Decoder.FramePredicate whose evaluate forwards its five int arguments, in the
 * same order, to Mp3Extractor.b and returns that boolean.
 */
package app.media.extractor;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class Mp3FramePredicate implements Id3Decoder.FramePredicate {
    public static final Mp3FramePredicate INSTANCE = new Mp3FramePredicate();

    private Mp3FramePredicate() {
    }

    @Override
    public final boolean evaluate(int i1, int i2, int i3, int i4, int i5) {
        return Mp3Extractor.b(i1, i2, i3, i4, i5);
    }
}
