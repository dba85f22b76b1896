/*
 * Shows video on a texture view scaled to fit inside the view without distortion, optionally with
 * pinch zoom through a PhotoViewAttacher. setVideoSize builds a base matrix that shrinks one axis
 * to keep the video's aspect, and applyMatrix lays a zoom matrix on top of that base. The fit is
 * rebuilt on every view resize, and enableZoom must run before the listener setters, which do
 * nothing while no attacher exists.
 */
package com.jalvavik.reddit_sync.ui.views.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CustomTextureView extends TextureView {

    /**
     * Size in pixels that the fitted video covers inside the view, before any zoom.
     */
    public float contentWidth, contentHeight;
    int videoWidth, videoHeight;
    private PhotoViewAttacher photoViewAttacher;

    Matrix baseMatrix = new Matrix();
    Matrix drawMatrix = new Matrix();

    public CustomTextureView(Context context) {
        super(context);
        initView();
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setVideoSize(0, 0);
    }

    public void setPhotoLongClickListener(View.OnLongClickListener longClickListener) {
        if (photoViewAttacher != null) {
            photoViewAttacher.setOnLongClickListener(longClickListener);
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        if (photoViewAttacher != null) {
            photoViewAttacher.setOnPhotoTapListener(listener);
        }
    }

    /**
     * For a 1000x500 view and 400x400 video, 400*500 < 1000*400, so height is kept, contentWidth
     * becomes 1.25*400 = 500 and x is scaled by 500/1000 = 0.5; a 500x1000 view with 400x200 video
     * takes the other branch, giving contentHeight 250 and a y scale of 0.25.
     */
    public void setVideoSize(int with, int height) {
        videoWidth = with;
        videoHeight = height;

        baseMatrix.reset();

        float scaleX = (float) getWidth() / (float) videoWidth;
        float scaleY = (float) getHeight() / (float) videoHeight;

        // Cross-multiplied comparison of aspect ratios: true when the video is relatively taller
        // than the view, so it fills the height and is narrowed.
        if (videoWidth * getHeight() < getWidth() * videoHeight) {
            //videoのアスペクト比のほうが大きい場合はfitcenterとする
            contentWidth = scaleY * (float)videoWidth;
            contentHeight = getHeight();
            baseMatrix.setScale(contentWidth / getWidth(), 1.0f);
        } else {
            // Fit to the view's width
            contentWidth = getWidth();
            contentHeight = scaleX * (float)videoHeight;
            baseMatrix.setScale(1.0f, contentHeight / getHeight());
        }

        setTransform(baseMatrix);
        invalidate();

        // Lets the attacher recompute its bounds from the new base matrix.
        if (photoViewAttacher != null) {
            photoViewAttacher.update();
        }
    }

    /**
     * Replaces any earlier attacher, so listeners set before this call are lost, and resets the
     * video size, so setVideoSize must be called again afterward.
     */
    public void enableZoom(boolean enable) {
        photoViewAttacher = new PhotoViewAttacher(this, enable);
        setVideoSize(0, 0);
    }

    /**
     * The given matrix is post-concatenated so it acts after the aspect fit; the returned matrix
     * is the shared field and changes on the next call.
     */
    public Matrix applyMatrix(Matrix matrix) {
        drawMatrix.reset();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(matrix);

        setTransform(drawMatrix);
        invalidate();
        return drawMatrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setVideoSize(videoWidth, videoHeight);
    }
}
