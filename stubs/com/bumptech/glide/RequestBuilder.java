// Stand-in for Glide's RequestBuilder: a load being set up (model, options, listeners), then
// started into an ImageView or a Target, or submitted for a result to wait for.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    final Glide glide;
    final Class<TranscodeType> transcodeClass;
    Object model;
    boolean modelSet;
    List<RequestListener<TranscodeType>> listeners = new ArrayList<>();
    TransitionOptions<?, ? super TranscodeType> transitionOptions;

    RequestBuilder(Glide glide, Class<TranscodeType> transcodeClass) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        this.modelSet = true;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return load((Object) bitmap);
    }

    public RequestBuilder<TranscodeType> load(byte[] bytes) {
        return load((Object) bytes);
    }

    /** Replaces the listeners with this one (null for none). */
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        listeners = new ArrayList<>();
        if (listener != null) listeners.add(listener);
        return this;
    }

    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        this.transitionOptions = options;
        return this;
    }

    /** Starts the load into the target, replacing the target's earlier load. */
    public <Y extends Target<TranscodeType>> Y into(final Y target) {
        if (target == null) throw new IllegalArgumentException("You must pass in a non null Target");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> into(target));
            return target;
        }
        if (!modelSet) throw new IllegalArgumentException("You must call #load() before calling #into()");
        glide.getRequestManager().clear(target);
        Request request = new SingleRequest<>(this, target);
        target.setRequest(request);
        request.begin();
        return target;
    }

    /** Starts the load into the view, replacing the view's earlier load. */
    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        return into(new ImageViewTarget<TranscodeType>(view));
    }

    /** Starts the load at its original size; the result can be waited for off the main thread. */
    public FutureTarget<TranscodeType> submit() {
        return submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public FutureTarget<TranscodeType> submit(int width, int height) {
        return into(new RequestFutureTarget<TranscodeType>(width, height));
    }

    /** Loads into the caches without a view. */
    public Target<TranscodeType> preload() {
        return submit();
    }

    // Short names that callers of other builds use.

    /** load(model) */

    /** listener(listener) */

    /** listener(listener) */

    /** into(view) */

    /** into(view) */

    /** into(target) */

    /** into(target) */

    /** submit() */

    /** transition(options) */
    public RequestBuilder<TranscodeType> J0(TransitionOptions<?, ? super TranscodeType> options) { return transition(options); }
}
