// Stand-in for ExoPlayer 2: Id3Decoder (only its FramePredicate).
package com.google.android.exoplayer2.metadata.id3;

public final class Id3Decoder {
    /** Decides which ID3 frames to decode, from the major version and the frame id's characters. */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
