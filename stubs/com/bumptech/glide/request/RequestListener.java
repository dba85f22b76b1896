// Stand-in for Glide's RequestListener: told of a load's result before its target is.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Return true from either method to stop the target from being told. Some callers implement the
 * short names of other builds instead: g/e for a failure and b/g for a resource; the real methods
 * call them.
 */
public interface RequestListener<R> {

    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return g(e, model, target, isFirstResource) || e(e, model, target, isFirstResource);
    }

    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return b(resource, model, target, dataSource, isFirstResource) || g(resource, model, target, dataSource, isFirstResource);
    }

    /** onLoadFailed, as some callers name it. */
    default boolean g(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    /** onLoadFailed, as other callers name it. */
    default boolean e(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    /** onResourceReady, as some callers name it. */
    default boolean b(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /** onResourceReady, as other callers name it. */
    default boolean g(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
