// Stand-in for Glide's ModelLoaderFactory: builds a ModelLoader for the registry.
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);

    void teardown();
}
