/*
 * Connects the platform MediaCodec frame-rendered callback to ExoPlayer. It keeps a synchronous
 * adapter and an adapter-level frame listener, both fixed at construction. Each onFrameRendered
 * call passes both, with the codec, the presentation time in microseconds and the nano time, to
 * SynchronousMediaCodecAdapter.a and adds nothing of its own.
 */
package app.mediacodec;

public final class SynchronousFrameRenderedListener implements
        android.media.MediaCodec.OnFrameRenderedListener {

  public final com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter synchronousAdapter;
  public final com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.OnFrameRenderedListener listener;

  public SynchronousFrameRenderedListener(
    com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter adapter,
    com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.OnFrameRenderedListener frameListener) {
    synchronousAdapter = adapter;
    listener = frameListener;
  }

  @Override
  public final void onFrameRendered(
    android.media.MediaCodec codec,
    long presentationTimeUs,
    long nanoTime) {com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter.a(
            synchronousAdapter,
            listener,
            codec,
            presentationTimeUs,
            nanoTime);}
}
