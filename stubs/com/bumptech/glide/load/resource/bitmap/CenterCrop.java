// Stand-in for Glide's CenterCrop: scales to fill the size and crops the middle.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CenterCrop extends BitmapTransformation {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) return toTransform;
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        float dx = (outWidth - toTransform.getWidth() * scale) / 2f;
        float dy = (outHeight - toTransform.getHeight() * scale) / 2f;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Unlike Glide, the offsets are not rounded to whole pixels, and the source's hasAlpha
        // flag is not copied to the result.
        m.postTranslate(dx, dy);
        Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() == null ? Bitmap.Config.ARGB_8888 : toTransform.getConfig());
        new Canvas(result).drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }
}
