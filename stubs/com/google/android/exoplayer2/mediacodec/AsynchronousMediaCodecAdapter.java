// Stand-in for ExoPlayer 2: AsynchronousMediaCodecAdapter (its thread suppliers).
package com.google.android.exoplayer2.mediacodec;

import android.os.HandlerThread;

public final class AsynchronousMediaCodecAdapter {
    private AsynchronousMediaCodecAdapter() {
    }

    public static final class Factory {
        private Factory() {
        }

        /** The thread the codec's callbacks run on, for a track type. */
        public static HandlerThread a(int trackType) {
            return new HandlerThread("ExoPlayer:MediaCodecAsyncAdapter:" + trackType);
        }

        /** The thread input buffers are queued on, for a track type. */
        public static HandlerThread b(int trackType) {
            return new HandlerThread("ExoPlayer:MediaCodecQueueingThread:" + trackType);
        }
    }
}
