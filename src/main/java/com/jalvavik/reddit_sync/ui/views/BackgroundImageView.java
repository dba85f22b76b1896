/*
 * Draws a rectangle in the dominant colour of the current bitmap behind the image, and skips
 * drawing the image when there is no usable bitmap. setImageDrawable recomputes that colour, and
 * getDominantColor falls back to black. recycle clears any pending image load and resets alpha and
 * drawable so the view can be reused.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.reddit_sync.RedditApplication;

import palette.PaletteHelper;

public class BackgroundImageView extends AppCompatImageView implements Recyclable {
    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Paint backgroundPaint = new Paint();

    /**
     * The rectangle is drawn before super.draw, so the image shows over the dominant color.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        super.draw(canvas);
    }

    @Override
    public final void recycle() {
        // Clearing the drawable goes through setImageDrawable, so the background colour is reset
        // to black as well.
        com.bumptech.glide.Glide.with(RedditApplication.getInstance()).clear(this);
        setAlpha(1f);
        setImageDrawable(null);
    }

    public int getDominantColor() {
        if (getDrawable() instanceof BitmapDrawable) {
            // Uses black both for drawables that are not bitmaps and when the palette finds no
            // dominant colour.
            return PaletteHelper.from(((BitmapDrawable) getDrawable()).getBitmap()).generate().getDominantColor(Color.BLACK);
        }

        return Color.BLACK;
    }

    public boolean hasBitmap() {
        return getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() != null && !((BitmapDrawable) getDrawable()).getBitmap().isRecycled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips the image when the bitmap is null or recycled, because drawing a recycled bitmap
        // throws.
        if (hasBitmap()) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Paint the view with the image's dominant color
        backgroundPaint.setColor(getDominantColor());
    }
}
