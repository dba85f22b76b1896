package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.jalvavik.reddit_sync.StyleableIds;

import app.debug.Logger;

public class CustomImageView extends View {

    /**
     * Log tag
     */
    static final String TAG = CustomImageView.class.getSimpleName();

    /**
     * Our bitmap and associated URL
     */
    private Bitmap bitmap;
    private String imageUrl;

    /**
     * The normal paints
     */
    private Paint paint;

    /**
     * Matrix used to scale and position the bitmap
     */
    private Matrix matrix;

    /**
     * Fade in animator
     */
    private ViewPropertyAnimator fadeAnimator;
    /**
     * 0 fits width unless that enlarges, and 1 fits entirely inside the view. Any other value
     * draws nothing.
     */
    public int scaleType = 1;

    /**
     * Whether to letterbox small images
     */
    private boolean letterbox;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomImageView);

        // Attribute index 1 holds the URL and index 0 holds letterbox.
        setImageUrl(a.getString(1));
        letterbox = a.getBoolean(0, false);

        a.recycle();

        // Setup paints
        initPaints();
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * --------------------------------------------------------
     * Initialization
     * --------------------------------------------------------
     */

    /**
     * Set up our paint and matrix
     */
    private void initPaints() {
        matrix = new Matrix();

        // Create the bitmap paint
        paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.WHITE);
    }

    /**
     * Cancel all animations on this object
     */
    public synchronized void cancelFadeIn() {
        Logger.logDebug("Cancelling fade in!");
        if (this.fadeAnimator != null) {
            // Cancel the current ViewPropertyAnimator
            this.fadeAnimator.cancel();
        }

        // Reset for the next time we see this view
        setAlpha(1.0f);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean hasBitmap() {
        // A recycled bitmap counts as absent, since drawing it would throw.
        return getBitmap() != null && !getBitmap().isRecycled();
    }

    /**
     * --------------------------------------------------------
     * Setters/Getters
     * --------------------------------------------------------
     */

    /**
     * Change the currently displayed bitmap
     */
    public void setBitmap(Bitmap mBitmap) {
        this.bitmap = mBitmap;
        // Passing null clears the image on the next draw.
        invalidate();
    }

    /**
     * Shows bitmap, darkened for NSFW posts and faded for viewed ones, fading in when asked.
     */
    public void setBitmap(Bitmap bitmap, boolean nsfw, boolean viewed, boolean fadeIn) {
        paint.setColorFilter(nsfw ? new PorterDuffColorFilter(0xCC000000, PorterDuff.Mode.SRC_ATOP) : null);
        paint.setAlpha(viewed ? 153 : 255);
        setBitmap(bitmap);

        if (fadeIn && bitmap != null) {
            setAlpha(0f);
            fadeAnimator = animate().alpha(1f).setDuration(200);
            fadeAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cancel all animations when detached from the window
     */
    @Override
    protected void onDetachedFromWindow() {
        // Cancels the fade so a detached view is not left partly transparent.
        cancelFadeIn();

        super.onDetachedFromWindow();
    }

    /**
     * --------------------------------------------------------
     * Drawing and animation
     * --------------------------------------------------------
     */

    // No children to lay out
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasBitmap()) {
            return;
        }

        float bitmapWidth = getBitmap().getWidth();
        float bitmapHeight = getBitmap().getHeight();
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();

        // Zero sizes are skipped so the scale divisions below never divide by zero.
        if (bitmapWidth == 0 || bitmapHeight == 0 || canvasWidth == 0 || canvasHeight == 0) {
            return;
        }

        if (scaleType == 0) {
            // Canvas 1000x500 and bitmap 500x400 give scale 2. Since 800 > 400, the scale becomes
            // 500/400 = 1.25.
            float scale = canvasWidth / bitmapWidth;
            float temp = scale * bitmapHeight;

            // If we'd be scaling up, instead scale to the canvas height
            if (temp > bitmapHeight) {
                scale = canvasHeight / bitmapHeight;
            }

            matrix.reset();
            matrix.setScale(scale, scale);
            // Half the leftover space goes on each side. A negative value crops both edges
            // equally.
            matrix.postTranslate((canvasWidth - (bitmapWidth * scale)) / 2, (canvasHeight - (bitmapHeight * scale)) / 2);

            // The white paint fills the full width behind the image's rows.
            if (letterbox) {
                float height = scale * bitmapHeight;
                float translateY = (canvasHeight - height) / 2;
                canvas.drawRect(0, translateY, getWidth(), translateY + height, paint);
            }

            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (scaleType == 1) {
            // Canvas 1000x500 and bitmap 400x100 give scale 5. Since 2000 > 1000, the scale
            // becomes 2.5, drawn 250 tall at y = 125.
            float scale = canvasHeight / bitmapHeight;
            float temp = scale * bitmapWidth;
            // If we're wider, instead scale down to the canvas width
            if (temp > canvasWidth) {
                scale = canvasWidth / bitmapWidth;
            }
            matrix.reset();
            matrix.setScale(scale, scale);
            matrix.postTranslate((canvasWidth - (bitmapWidth * scale)) / 2, (canvasHeight - (bitmapHeight * scale)) / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        // Views detached temporarily during reuse also drop their fade.
        cancelFadeIn();
        super.onStartTemporaryDetach();
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Halve the delay before a long press fires
        if (action.getClass().getSimpleName().equals("CheckForLongPress")) {
            // The framework's long-press runnable is matched by its simple name. Integer division
            // turns a 500 ms delay into 250.
            delayMillis = delayMillis / 2;
        }

        // Trigger the post delay action
        return super.postDelayed(action, delayMillis);
    }
}
