// Stand-in for ExoPlayer 2: MediaCodecUtil.
package com.google.android.exoplayer2.mediacodec;

import java.util.Collections;
import java.util.List;

public final class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }

    private MediaCodecUtil() {
    }

    /** No decoder is used by the stand-in player, so none is offered. */
    public static List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        return Collections.emptyList();
    }
}
