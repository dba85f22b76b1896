// Stand-in for ExoPlayer 2: SynchronousMediaCodecAdapter.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;

public final class SynchronousMediaCodecAdapter implements MediaCodecAdapter {
    private final MediaCodec codec;

    public SynchronousMediaCodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }

    /** Forwards a frame-rendered callback of the codec to the adapter's listener. */
    public static void a(SynchronousMediaCodecAdapter adapter, OnFrameRenderedListener listener, MediaCodec codec,
            long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }

    @Override
    public void release() {
        if (codec != null) {
            codec.release();
        }
    }
}
