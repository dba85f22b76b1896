// Stand-in for Glide's FileDescriptorAssetPathFetcher: an asset as an AssetFileDescriptor.
package com.bumptech.glide.load.data;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFileDescriptorFetcher extends AssetPathFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected AssetFileDescriptor loadResource(AssetManager assetManager, String path) throws IOException {
        return assetManager.openFd(path);
    }

    @Override
    protected void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
