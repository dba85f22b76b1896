/*
 * Encodes a Bitmap resource into a byte-array resource with a chosen compression format and
 * quality. The no-argument constructor uses JPEG at quality 100.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link ResourceTranscoder} that converts bitmaps to bytes using a specific {@link
 * android.graphics.Bitmap.CompressFormat} and quality.
 */
public class BitmapEncoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapEncoder() {
    this(Bitmap.CompressFormat.JPEG, /*quality=*/ 100);
  }

  /**
   * Bitmap.compress takes quality from 0 to 100 and ignores it for lossless formats such as PNG.
   */
  public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The whole encoded image is held in memory before it is returned.
    resource.get().compress(format, quality, os);
    // The input resource is recycled as soon as the bytes are in the stream, so callers must not
    // use it after transcode returns.
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
