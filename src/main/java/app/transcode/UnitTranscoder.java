/*
 * Identity transcoder for cases where no conversion is needed. One shared instance serves every
 * type, and transcode returns the very resource object it received.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Returns the given resource unchanged.
 *
 * @param <Z> An arbitrary resource.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

  private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    // The unchecked cast works for any Z because the instance holds no state and never reads a Z
    // value.
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    return toTranscode;
  }
}
