/*
 * Guava Supplier that stores one int. Each get returns a new result of
 * AsynchronousMediaCodecAdapter.Factory.a called with that int.
 */
package app.mediacodec;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class AsyncMediaCodecAdapterSupplier implements Supplier {

  public final int type;

  public AsyncMediaCodecAdapterSupplier(
    int type) {
    this.type = type;
  }

  @Override
  public final Object get() {
    return AsynchronousMediaCodecAdapter.Factory.a(type);
  }
}
