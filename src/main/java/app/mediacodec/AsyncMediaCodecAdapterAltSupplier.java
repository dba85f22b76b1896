/*
 * Guava Supplier that stores one int. Each get returns a new result of
 * AsynchronousMediaCodecAdapter.Factory.b called with that int.
 */
package app.mediacodec;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class AsyncMediaCodecAdapterAltSupplier implements Supplier {

  public final int type;

  public AsyncMediaCodecAdapterAltSupplier(
    int type) {
    this.type = type;
  }

  @Override
  public final Object get() {
    return AsynchronousMediaCodecAdapter.Factory.b(type);
  }
}
