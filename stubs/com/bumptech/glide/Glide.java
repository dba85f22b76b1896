// Stand-in for Glide's Glide: the entry point (with(...) starts a load) and the caches.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

public class Glide {
    private static volatile Glide glide;

    private final Context context;
    final Engine engine;
    private final RequestManager requestManager;

    private Glide(Context context) {
        this.context = context;
        this.engine = new Engine(context);
        this.requestManager = new RequestManager(this);
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context app = context.getApplicationContext();
                    glide = new Glide(app == null ? context : app);
                }
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return get(context).requestManager;
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    /** with(context), as some callers name it. */
    public static RequestManager u(Context context) {
        return with(context);
    }

    /** get(context), as some callers name it. */
    public static Glide d(Context context) {
        return get(context);
    }

    public Context getContext() {
        return context;
    }

    public BitmapPool getBitmapPool() {
        return BitmapPool.NONE;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /** Empties the memory cache. Call on the main thread. */
    public void clearMemory() {
        engine.clearMemory();
    }

    /** Deletes the downloaded images. Call off the main thread. */
    public void clearDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        engine.clearDiskCache();
    }

    /** clearDiskCache(), as some callers name it. */
    public void b() {
        clearDiskCache();
    }

    public static File getPhotoCacheDir(Context context) {
        return get(context).engine.diskCacheDir();
    }
}
