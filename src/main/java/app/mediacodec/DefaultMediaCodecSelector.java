/*
 * Stateless MediaCodecSelector, shared through INSTANCE because the constructor is private.
 * getDecoderInfos passes the MIME type and the secure and tunneling flags unchanged to
 * MediaCodecUtil.getDecoderInfos. Its list and any DecoderQueryException come straight from that
 * call.
 */
package app.mediacodec;

public final class DefaultMediaCodecSelector implements com.google.android.exoplayer2.mediacodec.MediaCodecSelector {

  public static final DefaultMediaCodecSelector INSTANCE =
    new DefaultMediaCodecSelector();

  private DefaultMediaCodecSelector() {
  }

  @Override
  public final java.util.List getDecoderInfos(
    java.lang.String mimeType,
    boolean requiresSecureDecoder,
    boolean requiresTunnelingDecoder) throws com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException {return com.google.android.exoplayer2.mediacodec.MediaCodecUtil.getDecoderInfos(
            mimeType,
            requiresSecureDecoder,
            requiresTunnelingDecoder);}
}
