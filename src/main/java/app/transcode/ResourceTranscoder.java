package app.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming one type of resource to another.
 */
public interface ResourceTranscoder<Z, R> {

  /**
   * Returns a {@link Resource} that contains or wraps a resource of type R that can be constructed
   * using the given type Z.
   *
   * @param toTranscode The resource to convert.
   */
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
