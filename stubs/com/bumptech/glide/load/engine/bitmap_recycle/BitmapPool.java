// Stand-in for Glide's BitmapPool: bitmaps kept for reuse. This one keeps none.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);

    /** A bitmap of the given size and config, cleared to transparent. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void clearMemory();

    /** The pool the stand-in uses: every get makes a new bitmap, every put recycles. */
    BitmapPool NONE = new BitmapPool() {
        @Override
        public void put(Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        }

        @Override
        public void clearMemory() {
        }
    };
}
