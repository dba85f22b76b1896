// Stand-in for Glide's BitmapTransformation: a Transformation written as Bitmap in, Bitmap out.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap toTransform = resource.get();
        // Neither size is checked here. Glide throws IllegalArgumentException when a size is
        // neither positive nor SIZE_ORIGINAL.
        int w = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int h = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(Glide.get(context).getBitmapPool(), toTransform, w, h);
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, Glide.get(context).getBitmapPool());
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }

    /** The key the memory cache uses for results of this transformation. */
    public String cacheKey() {
        return getClass().getName();
    }
}
