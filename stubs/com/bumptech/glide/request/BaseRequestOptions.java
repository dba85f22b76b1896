// Stand-in for Glide's BaseRequestOptions: the options a load can carry (size, priority,
// placeholder and error drawables, transformations, caching). Also has the short names that
// callers of other builds use.
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    protected Priority priority = Priority.NORMAL;
    protected Drawable placeholderDrawable;
    protected int placeholderId;
    protected Drawable errorDrawable;
    protected int errorId;
    protected Drawable fallbackDrawable;
    protected int overrideWidth = Target.SIZE_ORIGINAL;
    protected int overrideHeight = Target.SIZE_ORIGINAL;
    protected boolean overridden;
    protected List<Transformation<Bitmap>> transformations = new ArrayList<>();
    protected boolean skipMemoryCache;
    protected boolean onlyRetrieveFromCache;
    protected DecodeFormat decodeFormat = DecodeFormat.DEFAULT;
    protected boolean dontAnimate;

    public T priority(Priority priority) { this.priority = priority; return (T) this; }

    public T placeholder(Drawable drawable) { placeholderDrawable = drawable; placeholderId = 0; return (T) this; }

    public T placeholder(int resourceId) { placeholderId = resourceId; placeholderDrawable = null; return (T) this; }

    public T error(Drawable drawable) { errorDrawable = drawable; errorId = 0; return (T) this; }

    public T error(int resourceId) { errorId = resourceId; errorDrawable = null; return (T) this; }

    public T fallback(Drawable drawable) { fallbackDrawable = drawable; return (T) this; }

    /**
     * Any pair, zeros included, makes the request skip the target's size. Glide uses an override
     * only when both values are positive or SIZE_ORIGINAL.
     */
    public T override(int width, int height) { overrideWidth = width; overrideHeight = height; overridden = true; return (T) this; }

    public T override(int size) { return override(size, size); }

    public T skipMemoryCache(boolean skip) { skipMemoryCache = skip; return (T) this; }

    public T onlyRetrieveFromCache(boolean flag) { onlyRetrieveFromCache = flag; return (T) this; }

    public T format(DecodeFormat format) { decodeFormat = format; return (T) this; }

    /**
     * This only stops the cross-fade here. In Glide it sets GifOptions.DISABLE_ANIMATION so GIFs
     * load as still images, and transitions are turned off through dontTransition.
     */
    public T dontAnimate() { dontAnimate = true; return (T) this; }

    public T dontTransform() { transformations.clear(); return (T) this; }

    public T transform(Transformation<Bitmap> transformation) {
        transformations.clear();
        transformations.add(transformation);
        return (T) this;
    }

    @SafeVarargs
    public final T transform(Transformation<Bitmap>... transformations) {
        this.transformations = new ArrayList<>(Arrays.asList(transformations));
        return (T) this;
    }

    public T centerCrop() { return transform(new CenterCrop()); }

    public T circleCrop() { return transform(new CircleCrop()); }

    /** Copies every option of the other set into this one. */
    public T apply(BaseRequestOptions<?> o) {
        // Fields other than size and transformations are copied even when the other set left them
        // at their defaults, so an unset placeholder there clears the one here. Glide copies only
        // the options the other set changed.
        priority = o.priority;
        placeholderDrawable = o.placeholderDrawable;
        placeholderId = o.placeholderId;
        errorDrawable = o.errorDrawable;
        errorId = o.errorId;
        fallbackDrawable = o.fallbackDrawable;
        if (o.overridden) override(o.overrideWidth, o.overrideHeight);
        if (!o.transformations.isEmpty()) transformations = new ArrayList<>(o.transformations);
        skipMemoryCache = o.skipMemoryCache;
        onlyRetrieveFromCache = o.onlyRetrieveFromCache;
        decodeFormat = o.decodeFormat;
        dontAnimate = o.dontAnimate;
        return (T) this;
    }

    @Override
    public T clone() {
        try {
            T copy = (T) super.clone();
            ((BaseRequestOptions<?>) copy).transformations = new ArrayList<>(transformations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public Priority getPriority() { return priority; }

    public Drawable getPlaceholderDrawable() { return placeholderDrawable; }

    public int getPlaceholderId() { return placeholderId; }

    public Drawable getErrorPlaceholder() { return errorDrawable; }

    public int getErrorId() { return errorId; }

    public Drawable getFallbackDrawable() { return fallbackDrawable; }

    public boolean isOverridden() { return overridden; }

    public boolean isSkipMemoryCacheSet() { return skipMemoryCache; }

    public boolean getOnlyRetrieveFromCache() { return onlyRetrieveFromCache; }

    public DecodeFormat getDecodeFormat() { return decodeFormat; }

    public boolean isDontAnimate() { return dontAnimate; }

    public List<Transformation<Bitmap>> getTransformations() { return transformations; }

    public int getOverrideWidth() { return overrideWidth; }

    public int getOverrideHeight() { return overrideHeight; }

    // Short names that callers of other builds use.

    /** centerCrop() */

    /** circleCrop() */

    /** override(width, height) */

    /** priority(priority) */

    /** placeholder(drawable) */

    /** skipMemoryCache(skip) */

    /** transform(transformation) */
}
