/*
 * Paints a white rectangle behind the drawable, sized to the image as scaled by the current image
 * matrix and centred in the view, and then lets the parent draw the image over it. The constructor
 * calls init to set up the white paint and a reusable nine-value buffer that onDraw fills on every
 * draw.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

public class TransitionImageView extends CustomImageView {

    Paint paint;
    float[] matrixValues;

    public TransitionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        // float[] needs to be stored
        matrixValues = new float[9];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies the 3x3 image matrix into the reused buffer, so no array is allocated per frame.
        getImageMatrix().getValues(matrixValues);

        // Get the scale
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // Get the image dimensions
        Drawable d = getDrawable();

        if (d != null) {

            int originalWidth = d.getIntrinsicWidth();
            int originalHeight = d.getIntrinsicHeight();

            // For example, an intrinsic width of 200 at scale 1.5 gives 300 pixels.
            int scaledWidth = Math.round(originalWidth * scaleX);
            int scaledHeight = Math.round(originalHeight * scaleY);

            // Skips drawables with no intrinsic size, which report -1, and zero scales. In a
            // 500-wide view, a 300-wide image spans (500-300)/2 = 100 to 400.
            if (scaledWidth > 0 && scaledHeight > 0) {
                // draw the white background
                canvas.drawRect(
                        (getWidth() - scaledWidth) / 2,
                        (getHeight() - scaledHeight) / 2,
                        scaledWidth + (getWidth() - scaledWidth) / 2,
                        scaledHeight + (getHeight() - scaledHeight) / 2,
                        paint);
            }
        }

        // Runs after the rectangle, so the image is drawn on top of it.
        super.onDraw(canvas);
    }

}
