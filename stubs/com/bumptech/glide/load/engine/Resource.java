// Stand-in for Glide's Resource: a loaded value with its size, released when no longer used.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
