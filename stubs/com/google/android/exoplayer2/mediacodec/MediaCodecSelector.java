// Stand-in for ExoPlayer 2: MediaCodecSelector.
package com.google.android.exoplayer2.mediacodec;

import java.util.List;

public interface MediaCodecSelector {
    /**
     * A raw List here; the library returns List<MediaCodecInfo>.
     */
    List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException;
}
