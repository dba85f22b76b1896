// Stand-in for ExoPlayer 2: MediaCodecAdapter.
package com.google.android.exoplayer2.mediacodec;

/** Wraps a MediaCodec (nothing is decoded here). */
public interface MediaCodecAdapter {
    interface OnFrameRenderedListener {
        void onFrameRendered(MediaCodecAdapter codec, long presentationTimeUs, long nanoTime);
    }

    void release();
}
