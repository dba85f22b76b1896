// Stand-in for SubsamplingScaleImageView: a view that shows one image, fitted inside it and
// centred, and can be zoomed (double tap, up to the double-tap scale, within the max scale) and
// panned. Unlike the library it draws one downsampled bitmap, never tiles. The image is decoded
// when set, with the bitmap decoder factory; the event listener then hears onReady (once the view
// has a size) and onImageLoaded, or onImageLoadError.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;

public class SubsamplingScaleImageView extends View {
    public interface OnImageEventListener {
        default void onReady() {
        }

        default void onImageLoaded() {
        }

        default void onPreviewLoadError(Exception e) {
        }

        default void onImageLoadError(Exception e) {
        }

        default void onTileLoadError(Exception e) {
        }

        default void onPreviewReleased() {
        }
    }

    /** Animates (here: applies at once) a new scale and centre. */
    public final class AnimationBuilder {
        private final float targetScale;
        private final PointF targetCenter;

        AnimationBuilder(float scale, PointF sCenter) {
            this.targetScale = scale;
            this.targetCenter = sCenter;
        }

        public AnimationBuilder withDuration(long duration) {
            return this;
        }

        public void start() {
            setScaleAndCenter(targetScale, targetCenter);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint tileBgPaint = new Paint();
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestures;

    private DecoderFactory<? extends ImageDecoder> bitmapDecoderFactory =
            new CompatDecoderFactory<ImageDecoder>(SkiaImageDecoder.class);
    private DecoderFactory<? extends ImageRegionDecoder> regionDecoderFactory =
            new CompatDecoderFactory<ImageRegionDecoder>(SkiaImageRegionDecoder.class);
    private OnImageEventListener listener;
    private Bitmap bitmap;
    private int sWidth;
    private int sHeight;
    private boolean readySent;
    private boolean loadedSent;
    private float scale;
    private float minScale;
    private float maxScale = 2f;
    private float doubleTapZoomScale = 1f;
    private int doubleTapZoomDuration = 500;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int minimumTileDpi = -1;
    private int extraSpaceTop;
    private int extraSpaceBottom;
    private final PointF vTranslate = new PointF();

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileBgPaint.setStyle(Paint.Style.FILL);
        tileBgPaint.setColor(0);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !isReady()) {
                    return false;
                }
                PointF sPoint = viewToSourceCoord(e.getX(), e.getY());
                // Zooms out whenever the scale is above the minimum, whereas the library zooms in
                // while the scale is at most 90 percent of the double-tap scale.
                if (scale > minScale * 1.01f) {
                    resetScaleAndCenter();
                } else {
                    setScaleAndCenter(Math.min(doubleTapZoomScale, maxScale), sPoint);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled || !isReady() || scale <= minScale * 1.01f) {
                    return false;
                }
                vTranslate.x -= dx;
                vTranslate.y -= dy;
                fitBounds();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Decodes on the calling thread before returning, whereas the library decodes in a background
     * task and posts the result back.
     */
    public final void setImage(ImageSource source) {
        reset();
        Bitmap decoded;
        try {
            if (source.bitmap != null) {
                decoded = source.bitmap;
            } else if (source.resource != null) {
                // Decodes resources with BitmapFactory and skips the bitmap decoder factory, which
                // the library also uses for resources, through an android.resource URI.
                decoded = BitmapFactory.decodeResource(getResources(), source.resource);
                if (decoded == null) {
                    throw new IllegalArgumentException("Resource is not an image: " + source.resource);
                }
            } else {
                decoded = bitmapDecoderFactory.make().decode(getContext(), source.uri);
            }
        } catch (Exception e) {
            OnImageEventListener l = listener;
            if (l != null) {
                main.post(() -> l.onImageLoadError(e));
            }
            return;
        }
        bitmap = decoded;
        sWidth = decoded.getWidth();
        sHeight = decoded.getHeight();
        requestLayout();
        invalidate();
        main.post(this::checkReady);
    }

    private void reset() {
        bitmap = null;
        sWidth = 0;
        sHeight = 0;
        readySent = false;
        loadedSent = false;
        scale = 0;
        minScale = 0;
        vTranslate.set(0, 0);
    }

    private void checkReady() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits the whole view and ignores padding, whereas the library subtracts the view's
        // padding when it works out the minimum scale.
        minScale = Math.min(getWidth() / (float) sWidth, getHeight() / (float) sHeight);
        if (!readySent) {
            readySent = true;
            scale = minScale;
            centre(new PointF(sWidth / 2f, sHeight / 2f));
            invalidate();
            if (listener != null) {
                listener.onReady();
            }
        }
        if (!loadedSent && readySent) {
            loadedSent = true;
            if (listener != null) {
                listener.onImageLoaded();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            if (readySent) {
                float old = minScale;
                minScale = Math.min(w / (float) sWidth, h / (float) sHeight);
                if (scale == old) {
                    scale = minScale;
                }
                fitBounds();
            }
            main.post(this::checkReady);
        }
    }

    private void centre(PointF sCenter) {
        vTranslate.x = getWidth() / 2f - sCenter.x * scale;
        vTranslate.y = getHeight() / 2f - sCenter.y * scale;
        fitBounds();
    }

    private void fitBounds() {
        float w = sWidth * scale;
        float h = sHeight * scale;
        if (w <= getWidth()) {
            vTranslate.x = (getWidth() - w) / 2f;
        } else {
            vTranslate.x = Math.max(getWidth() - w, Math.min(0, vTranslate.x));
        }
        if (h <= getHeight()) {
            vTranslate.y = (getHeight() - h) / 2f;
        } else {
            vTranslate.y = Math.max(getHeight() - h - extraSpaceBottom, Math.min(extraSpaceTop, vTranslate.y));
        }
    }

    private void setScaleAndCenter(float newScale, PointF sCenter) {
        if (!isReady()) {
            return;
        }
        scale = Math.max(minScale, Math.min(maxScale, newScale));
        centre(sCenter == null ? new PointF(sWidth / 2f, sHeight / 2f) : sCenter);
        invalidate();
    }

    public PointF viewToSourceCoord(float vx, float vy) {
        if (scale == 0) {
            return null;
        }
        return new PointF((vx - vTranslate.x) / scale, (vy - vTranslate.y) / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || !readySent) {
            return;
        }
        float w = sWidth * scale;
        float h = sHeight * scale;
        if (tileBgPaint.getColor() != 0) {
            canvas.drawRect(vTranslate.x, vTranslate.y, vTranslate.x + w, vTranslate.y + h, tileBgPaint);
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only taps, long presses, double taps and one-finger drags; the library also
        // zooms with a pinch and with quick scale.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Drops the bitmap without calling Bitmap.recycle, which the library does for a bitmap it was
     * not told is cached.
     */
    public void recycle() {
        reset();
        invalidate();
    }

    public boolean hasImage() {
        return bitmap != null;
    }

    public final boolean isReady() {
        return readySent;
    }

    public final boolean isImageLoaded() {
        return loadedSent;
    }

    public final int getSWidth() {
        return sWidth;
    }

    public final int getSHeight() {
        return sHeight;
    }

    public final float getScale() {
        return scale;
    }

    public final float getMinScale() {
        return minScale;
    }

    public final float getMaxScale() {
        return maxScale;
    }

    public final void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public final void setDoubleTapZoomScale(float scale) {
        this.doubleTapZoomScale = scale;
    }

    /**
     * Stored but never read here, since a double tap zooms at once, whereas the library animates
     * the zoom over this duration.
     */
    public final void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = Math.max(0, durationMs);
    }

    public final void resetScaleAndCenter() {
        if (isReady()) {
            scale = minScale;
            centre(new PointF(sWidth / 2f, sHeight / 2f));
            invalidate();
        }
    }

    public AnimationBuilder animateScaleAndCenter(float scale, PointF sCenter) {
        return isReady() ? new AnimationBuilder(scale, sCenter) : null;
    }

    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public final boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public final void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public final void setTileBackgroundColor(int color) {
        tileBgPaint.setColor(color);
        invalidate();
    }

    /**
     * Stored but never read here.
     */
    public void setMinimumTileDpi(int minimumTileDpi) {
        this.minimumTileDpi = minimumTileDpi;
    }

    public void setExtraSpaceTop(int px) {
        this.extraSpaceTop = px;
    }

    public void setExtraSpaceBottom(int px) {
        this.extraSpaceBottom = px;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    public final void setBitmapDecoderFactory(DecoderFactory<? extends ImageDecoder> factory) {
        if (factory == null) {
            throw new NullPointerException("Decoder factory cannot be set to null");
        }
        this.bitmapDecoderFactory = factory;
    }

    /**
     * The factory is kept but never used here.
     */
    public final void setRegionDecoderFactory(DecoderFactory<? extends ImageRegionDecoder> factory) {
        if (factory == null) {
            throw new NullPointerException("Decoder factory cannot be set to null");
        }
        this.regionDecoderFactory = factory;
    }
}
