// Stand-in for Volley's Volley helper: a started queue with a disk cache in the app's cache folder.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, 4);
    }

    public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), threadPoolSize);
        queue.start();
        return queue;
    }
}
