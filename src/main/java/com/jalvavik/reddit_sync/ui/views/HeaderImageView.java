/*
 * Draws a circular image in three layers: a filled disc, the loaded bitmap clipped to a circle by
 * a bitmap shader, and a 1 dp outline. Black and white swap roles when inverted. loadImage starts
 * an asynchronous load sized to the display and stores the result in the bitmap field. Each state
 * change calls invalidate so onDraw repaints. The one fillPaint serves both the fill and the
 * outline, so its color and style are set again on every draw.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.RedditApplication;

import app.helpers.DisplayUtils;

import dr.ImageLoadListener;
import dr.ImageRequest;

import app.debug.StringUtils2;

public class HeaderImageView extends View {
    Paint fillPaint;
    Paint bitmapPaint;
    Bitmap bitmap;
    boolean inverted;
    String imageUrl;

    public HeaderImageView(Context context) {
        super(context);
        init();
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // A plain View skips onDraw by default; clearing this flag is what lets the circles
        // appear.
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * An empty URL is stored but nothing is loaded, and any bitmap from an earlier call stays in
     * place.
     */
    public void loadImage(String url) {
        imageUrl = url;
        final int width = DisplayUtils.getDisplayWidth();
        final int height = DisplayUtils.getDisplayHeight();
        if(!StringUtils2.isEmpty(imageUrl)) {
            RedditApplication.imageLoader.load(new ImageRequest("HeaderImageView", imageUrl, true, width, height, true, new ImageLoadListener() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // Stores the result and requests a redraw; a null bitmap just leaves out the
                    // image layer in onDraw.
                    HeaderImageView.this.bitmap = bitmap;
                    invalidate();
                }
            }));
        }
    }

    public void setInverted(boolean setInverted) {
        inverted = setInverted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(inverted) {
            fillPaint.setColor(Color.BLACK);
        } else {
            fillPaint.setColor(Color.WHITE);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        // The radius is inset by half the stroke width so the outline, drawn at the same radius,
        // stays inside the bounds. For a 100 px view at 2 px per dp the radius is 49 px, and the
        // stroke spans 48 to 50 px.
        canvas.drawCircle(getWidth()/2, getHeight()/2, (getWidth()/2)-(DisplayUtils.dpToPx(1)/2.0F), fillPaint);

        if(bitmap != null) {
            Matrix matrix = new Matrix();

            // Landscape bitmaps are scaled to the view's width and centered vertically; others are
            // scaled to its height and centered horizontally. Example: a 200x100 bitmap in a
            // 100x100 view gets scale 0.5, a scaled height of 50 and a top offset of (100-50)/2 =
            // 25.
            if(bitmap.getWidth() > bitmap.getHeight()) {
                float scale = (float)getWidth()/(float) bitmap.getWidth();
                matrix.setScale(scale, scale);
                int left = 0;
                int top = (getHeight()-(int) (bitmap.getHeight()*scale))/2;
                matrix.postTranslate(left, top);
            } else {
                float scale = (float)getHeight()/(float) bitmap.getHeight();
                matrix.setScale(scale, scale);
                int left = (getWidth()-(int) (bitmap.getWidth()*scale))/2;
                int top = 0;
                matrix.postTranslate(left, top);
            }

            // CLAMP stretches the bitmap's edge pixels into any area it does not cover, so the
            // circle has no empty gaps.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);

            // The image circle uses the full half-width radius, unlike the inset fill and outline.
            canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, bitmapPaint);
        }

        // The outline takes the opposite color of the fill, so it contrasts in both modes.
        if(inverted) {
            fillPaint.setColor(Color.WHITE);
        } else {
            fillPaint.setColor(Color.BLACK);
        }
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        canvas.drawCircle(getWidth()/2, getHeight()/2, (getWidth()/2)-(DisplayUtils.dpToPx(1)/2.0F), fillPaint);
    }
}
