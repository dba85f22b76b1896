/*
 * Turns a Drawable resource into bytes by choosing a delegate from the drawable's runtime type.
 * BitmapDrawables go to the bitmap transcoder, GifDrawables go to the GIF transcoder, and any
 * other type yields null. The caller supplies both delegates and the BitmapPool used to wrap
 * bitmaps.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
          BitmapPool bitmapPool,
          ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
          ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // Wraps the drawable's bitmap in a new BitmapResource tied to the pool. Whatever the
      // delegate does with that wrapper, for example recycling it, does not touch the original
      // drawable resource.
      return bitmapTranscoder.transcode(
              BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      // GifDrawable is itself a Drawable, so the same resource object is passed on through a cast
      // rather than rewrapped.
      return gifTranscoder.transcode(castToGif(toTranscode), options);
    } else {
      // Other drawable types, for example a ColorDrawable, are not handled and give null.
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> castToGif(Resource<Drawable> toTranscode) {
    // Casts through Resource<?> because generics forbid a direct cast from Resource<Drawable> to
    // Resource<GifDrawable>. This is valid only after the instanceof check in transcode.
    return (Resource<GifDrawable>) (Resource<?>) toTranscode;
  }
}
