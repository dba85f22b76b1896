package app.transcode;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link ResourceTranscoder} that returns the underlying bytes of data from a {@link
 * GifDrawable} as bytes in a {@link Resource} wrapping a {@code byte[]}.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Nullable
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    // Copies the GIF's underlying buffer into a byte array. Unlike BitmapEncoder, this does not
    // recycle the input resource.
    ByteBuffer byteBuffer = toTranscode.get().getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
