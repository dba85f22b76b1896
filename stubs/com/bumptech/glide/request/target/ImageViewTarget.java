// Stand-in for Glide's ImageViewTarget (with its Drawable and Bitmap kinds): shows the
// placeholder, the result or the error drawable in an ImageView, starting animated results.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

public class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    private Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        stopAnimation();
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        stopAnimation();
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        stopAnimation();
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        if (transition == null || !transition.transition(resource, this)) {
            setResource(resource);
        }
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * Sets a Drawable or a Bitmap and ignores any other type; in Glide this method is abstract,
     * and subclasses such as DrawableImageViewTarget and BitmapImageViewTarget supply it.
     */
    protected void setResource(Z resource) {
        if (resource instanceof Drawable) {
            view.setImageDrawable((Drawable) resource);
        } else if (resource instanceof Bitmap) {
            view.setImageBitmap((Bitmap) resource);
        }
    }

    private void stopAnimation() {
        if (animatable != null) {
            animatable.stop();
            animatable = null;
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) animatable.start();
    }

    @Override
    public void onStop() {
        if (animatable != null) animatable.stop();
    }
}
