package app.loader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.Priority;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * A {@link ModelLoader} for converting byte arrays into {@link java.nio.ByteBuffer}s or
 * {@link java.io.InputStream}s.
 *
 * @param <Data> The type of data extracted from the byte array (ie. InputStream, ByteBuffer etc).
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

  private final ByteArrayDecoder<Data> decoder;

  public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
    this.decoder = decoder;
  }

  @Override
  public LoadData<Data> buildLoadData(byte[] model, int width, int height,
      Options options) {
    // The byte array itself serves as the cache key.
    return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, decoder));
  }

  @Override
  public boolean handles(byte[] model) {
    // Every byte array is accepted, including an empty one.
    return true;
  }

  /**
   * Decodes synchronously on loadData, so cancel has nothing to interrupt.
   */
  private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    private final byte[] bytes;
    private final ByteArrayDecoder<Data> decoder;

    ByteArrayFetcher(byte[] bytes, ByteArrayDecoder<Data> decoder) {
      this.bytes = bytes;
      this.decoder = decoder;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Data> callback) {
      // Calls back exactly once per load; a decoder exception propagates instead of reaching
      // onLoadFailed.
      callback.onDataReady(decoder.decode(bytes));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<Data> getDataClass() {
      return decoder.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * Decodes a byte array into an intermediate data such as a {@link java.io.InputStream} or
   * {@link java.nio.ByteBuffer}.
   *
   * @param <Data> The data type that the decoder will decode to (ie InputStream).
   */
  public interface ByteArrayDecoder<Data> {
    /**
     * Returns an Data decoded from the given byte[].
     *
     * @param model Byte array to be decoded to Data.
     */
    Data decode(byte[] model);

    /**
     * Returns the Class of Data this decoder decodes to.
     */
    Class<Data> getDataClass();
  }

  /**
   * A factory that produces InputStreams wrapping the byte arrays passed in as models.
   */
  public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

    /**
     * Creates a factory that produces InputStreams for the given byte[] models.
     */
    public ByteArrayStreamFactory() {
      // Do nothing.
    }

    @Override
    public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<InputStream>() {
        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream decode(byte[] model) {
          // The stream reads the array in place without copying it, and closing it has no effect.
          return new ByteArrayInputStream(model);
        }
      });
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * A factory that produces ByteBuffers wrapping the byte[] passed in as models.
   */
  public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    /**
     * Creates a factory that produces ByteBuffers for the given byte[] models.
     */
    public ByteArrayBufferFactory() {
      // Do nothing.
    }

    @Override
    public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<ByteBuffer>() {
        @Override
        public Class<ByteBuffer> getDataClass() {
          return ByteBuffer.class;
        }

        @Override
        public ByteBuffer decode(byte[] model) {
          // The buffer shares the array, so later writes to the array show through it.
          return ByteBuffer.wrap(model);
        }
      });
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
