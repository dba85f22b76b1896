// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview.PhotoViewAttacher).
// It attaches to a view and turns its touches into pinch-zoom, pan and taps: the zoom is kept as
// a matrix that is handed to the view's applyMatrix(Matrix) method when it has one (the app's
// texture view), or set as an ImageView's image matrix.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import java.lang.reflect.Method;

public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private static final float MAX_SCALE = 3f;

    private final View view;
    private final boolean zoomable;
    private final Matrix suppMatrix = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private View.OnLongClickListener longClickListener;
    private OnPhotoTapListener photoTapListener;
    private float currentScale = 1f;

    public PhotoViewAttacher(View view, boolean zoomable) {
        this.view = view;
        this.zoomable = zoomable;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // Tap coordinates are fractions of the view's own size, and the outside
                    // callback fires only when the view has no size; the library measures both
                    // against the rectangle of the displayed drawable.
                    photoTapListener.onPhotoTap(view, e.getX() / view.getWidth(), e.getY() / view.getHeight());
                } else {
                    photoTapListener.onOutsidePhotoTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(view);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) {
                    return false;
                }
                // A double tap toggles between scale 1 and 2 here, while the library steps through
                // its medium and maximum scales before going back to the minimum.
                if (currentScale > 1.01f) {
                    update();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomable || currentScale <= 1.01f) {
                    return false;
                }
                // Panning is not clamped, so zoomed content can be dragged off the view, unlike
                // the library, which keeps the image within the view's bounds.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomable) {
            return;
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        float f = target / currentScale;
        currentScale = target;
        suppMatrix.postScale(f, f, focusX, focusY);
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(suppMatrix);
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            iv.setImageMatrix(m);
            return;
        }
        try {
            Method apply = view.getClass().getMethod("applyMatrix", Matrix.class);
            apply.invoke(view, m);
        } catch (ReflectiveOperationException e) {
            view.invalidate();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled;
    }

    public float getScale() {
        return currentScale;
    }

    public Matrix getSuppMatrix() {
        return new Matrix(suppMatrix);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Back to no zoom, and re-applies. */
    public void update() {
        suppMatrix.reset();
        currentScale = 1f;
        apply();
    }
}
