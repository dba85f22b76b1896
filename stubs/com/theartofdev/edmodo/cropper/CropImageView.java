// Stand-in for the edmodo image cropper's CropImageView: shows an image and a crop rectangle
// (the whole image until set), with guidelines drawn when asked; getCroppedImage() cuts it out.
// CropResult.g() = getUri().
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** The outcome of a crop: the source and output URIs, or the error. */
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public Uri g() {
            return getUri();
        }
    }

    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private Rect cropRect;
    private Guidelines guidelines = Guidelines.ON_TOUCH;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.cropRect = bm == null ? null : new Rect(0, 0, bm.getWidth(), bm.getHeight());
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setCropRect(Rect rect) {
        if (bitmap != null && rect != null) {
            Rect r = new Rect(rect);
            if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            cropRect = r;
            invalidate();
        }
    }

    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropRect == null) {
            return;
        }
        RectF r = new RectF(cropRect);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(r, framePaint);
        // ON_TOUCH never draws guidelines here, because this view takes no touches and the crop
        // rectangle moves only through setCropRect; the library shows them while the user drags
        // its crop window, which it lets the user move and resize.
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3f;
                float y = r.top + r.height() * i / 3f;
                canvas.drawLine(x, r.top, x, r.bottom, framePaint);
                canvas.drawLine(r.left, y, r.right, y, framePaint);
            }
        }
    }
}
