// Stand-in for Glide's RequestManager: starts loads (load, asBitmap, asGif, asFile) and clears them.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

public class RequestManager {
    final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    public <T> RequestBuilder<T> as(Class<T> resourceClass) {
        return new RequestBuilder<>(glide, resourceClass);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    public RequestBuilder<File> asFile() {
        return as(File.class);
    }

    public RequestBuilder<File> downloadOnly() {
        // Only skips the memory cache; Glide's downloadOnly also sets low priority and caches the
        // source data on disk.
        return asFile().skipMemoryCache(true);
    }

    public RequestBuilder<File> download(Object model) {
        return downloadOnly().load(model);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return asDrawable().load(bitmap);
    }

    public RequestBuilder<Drawable> load(byte[] bytes) {
        return asDrawable().load(bytes);
    }

    /** Cancels the view's load and clears what it showed. */
    public void clear(View view) {
        Request request = ViewTarget.requestOf(view);
        if (request != null) {
            request.clear();
            new ViewTarget<View, Object>(view) { }.setRequest(null);
        }
    }

    /** Cancels the target's load and tells it to let go of the resource. */
    public void clear(Target<?> target) {
        if (target == null) return;
        Request request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }

    /**
     * Does nothing here; Glide's pauseRequests stops the manager's unfinished loads until
     * resumeRequests restarts them.
     */
    public void pauseRequests() {
    }

    public void resumeRequests() {
    }

    // Short names that callers of other builds use.

    /** load(string) */

    /** load(string) */

    /** asBitmap() */

    /** asGif() */

    /** asFile() */

    /** downloadOnly() */

    /** clear(view) */

    /** clear(target) */
}
