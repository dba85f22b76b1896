/*
 * Maps file URIs under the android_asset folder onto Glide fetchers that read from an
 * AssetManager. Each nested factory builds an AssetUriLoader that holds the factory itself as its
 * AssetFetcherFactory. buildLoadData then strips the URI prefix and calls back into that factory's
 * buildFetcher, passing the loader's AssetManager and the remaining asset path. The factory
 * decides the data type: one yields AssetFileDescriptor fetchers and the other InputStream
 * fetchers.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.AssetFileDescriptorFetcher;
import com.bumptech.glide.load.data.AssetStreamFetcher;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * A Uri loader for loading assets.
 *
 * @param <Data> The type of data loaded for the asset.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final int ASSET_PREFIX_LENGTH =
      (ContentResolver.SCHEME_FILE + ":///" + "android_asset/").length();
  private final AssetManager assetManager;
  private final AssetFetcherFactory<Data> factory;

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(
      Uri uri, int width, int height, Options options) {
    // The cache key is the whole Uri while the fetcher gets only the asset path; the substring
    // relies on the string form starting with exactly the 22-character prefix above.
    return new LoadData<>(new ObjectKey(uri),
        factory.buildFetcher(assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
  }

  @Override
  public boolean handles(Uri uri) {
    // Accepts only the file scheme with android_asset as the first path segment; the isEmpty check
    // keeps get(0) from throwing on a file URI that has no path segments.
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  public interface AssetFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String assetPath);
  }

  public static class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
        AssetFetcherFactory<AssetFileDescriptor> {
  private final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(AssetManager assetManager,
        String path) {
      return new AssetFileDescriptorFetcher(assetManager, path);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class AssetInputStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
        AssetFetcherFactory<InputStream> {
    private final AssetManager assetManager;

    public AssetInputStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager,
        String path) {
      return new AssetStreamFetcher(assetManager, path);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
