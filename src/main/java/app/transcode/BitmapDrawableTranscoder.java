package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap Bitmaps}
 * into {@link android.graphics.drawable.BitmapDrawable BitmapDrawables}.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

  private final Resources resources;

  /**
   * A null Resources is rejected here, at construction, not later during transcode.
   */
  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(
          @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    // Hands the input resource itself to LazyBitmapDrawableResource.obtain and returns whatever it gives
    // back, which may be null.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
