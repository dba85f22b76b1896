/*
 * Turns a File into a data type chosen by a FileOpener strategy, which says how to open and close
 * that data and which class it is. A FileLoaderFactory holds one opener and hands it to every
 * FileLoader it builds. Each buildLoadData call makes a FileFetcher that opens the file in
 * loadData, keeps the opened value, and closes it through the same opener in cleanup. Two
 * ready-made factories supply an InputStream opener and a read-only ParcelFileDescriptor opener.
 */
package app.loader;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.Priority;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Loads the data at a given {@link File} for use by {@link ModelLoader} implementations.
 *
 * @param <Data> The type of data that can be retrieved from a {@link File}.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  private final FileOpener<Data> opener;

  public FileLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public LoadData<Data> buildLoadData(File model, int width, int height,
      Options options) {
    return new LoadData<>(new ObjectKey(model), new FileFetcher<>(model, opener));
  }

  @Override
  public boolean handles(File model) {
    // Any File is accepted; a missing file surfaces as a FileNotFoundException in the fetcher.
    return true;
  }

  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    private final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    /**
     * build and teardown are final, so subclasses vary only the opener passed to the constructor;
     * teardown has nothing to do because the factory holds nothing but that opener.
     */
    @Override
    public final ModelLoader<File, Data> build(MultiModelLoaderFactory multiFactory) {
      return new FileLoader<>(opener);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for producing {@link InputStream}s from {@link File}s.
   */
  @SuppressWarnings("WeakerAccess")
  public static class FileInputStreamFactory extends FileLoaderFactory<InputStream> {

    public FileInputStreamFactory() {
      super(new FileOpener<InputStream>() {
        @Override
        public InputStream open(File file) throws FileNotFoundException {
          return new FileInputStream(file);
        }

        @Override
        public void close(InputStream inputStream) throws IOException {
          inputStream.close();
        }

        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }
      });
    }
  }

  /**
   * Factory for producing {@link ParcelFileDescriptor}s from {@link File}s.
   */
  @SuppressWarnings("unused")
  public static class ParcelFileDescriptorFactory extends
      FileLoaderFactory<android.os.ParcelFileDescriptor> {

    public ParcelFileDescriptorFactory() {
      super(new FileOpener<android.os.ParcelFileDescriptor>() {
        @Override
        public android.os.ParcelFileDescriptor open(File file) throws FileNotFoundException {
          // Opens the file read-only. Like FileInputStream, it throws FileNotFoundException when
          // the file can't be opened, and the fetcher turns that into a load failure.
          return android.os.ParcelFileDescriptor.open(file,
              android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public void close(android.os.ParcelFileDescriptor parcelFileDescriptor)
            throws IOException {
          parcelFileDescriptor.close();
        }

        @Override
        public Class<android.os.ParcelFileDescriptor> getDataClass() {
          return android.os.ParcelFileDescriptor.class;
        }
      });
    }
  }

  private static final class FileFetcher<Data> implements DataFetcher<Data> {
    private final File file;
    private final FileOpener<Data> opener;
    /**
     * The opened value is kept between loadData and cleanup; it stays null when opening failed, so
     * cleanup then has nothing to close.
     */
    private Data data;

    FileFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Data> callback) {
      // Only FileNotFoundException is caught and reported through onLoadFailed, and the return
      // stops onDataReady from running with a null value. Other exceptions from the opener are not
      // caught here.
      try {
        data = opener.open(file);
      } catch (FileNotFoundException e) {
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
      if (data != null) {
        try {
          // An IOException while closing is swallowed, since the data was already delivered and
          // cleanup has no callback to report to.
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * Opens a specific type of data from a {@link File}.
   *
   * @param <Data>
   *          The type of data that can be retrieved from a {@link File}.
   */
  public interface FileOpener<Data> {
    Data open(File file) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }
}
