/*
 * Serves any File as a ByteBuffer through Glide. The factory builds a stateless loader, and the
 * loader pairs a File-keyed ObjectKey with a fetcher. The fetcher gets the buffer from
 * ByteBufferUtil.fromFile and reports the outcome to the callback.
 */
package app.loader;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.Priority;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Loads data from a {@link File} for a {@link ByteBuffer}
 */
public class FileByteBufferLoader implements ModelLoader<File, ByteBuffer> {

  @Override
  public LoadData<ByteBuffer> buildLoadData(File file, int width, int height,
      Options options) {
    return new LoadData<>(new ObjectKey(file), new FileByteBufferFetcher(file));
  }

  @Override
  public boolean handles(File file) {
    // Every File is accepted; a missing or unreadable file shows up only later, as an IOException
    // in loadData.
    return true;
  }

  /**
   * Factory for loading {@link ByteBuffer}s from {@link File}s.
   */
  public static class FileByteBufferFactory implements ModelLoaderFactory<File, ByteBuffer> {

    @Override
    public ModelLoader<File, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
      return new FileByteBufferLoader();
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  private static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
    private final File file;

    FileByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        result = ByteBufferUtil.fromFile(file);
      } catch (IOException e) {
        // This is only logged when the ByteBufferFileLoader tag is enabled at DEBUG level. The
        // return after onLoadFailed keeps onDataReady from also firing, and the compiler requires
        // it because result is unassigned on this path.
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    /**
     * loadData completes inside the call, so there is no pending work for cancel to stop.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }
  }
}
