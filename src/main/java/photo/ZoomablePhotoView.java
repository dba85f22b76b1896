package photo;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.IPhotoView;

/**
 * The image viewer's view for still images and GIFs (an animated drawable): it tells a tap to its
 * view tap listener, reports where the image is drawn, and plays, pauses and restarts a GIF. The
 * GIF's frame timing is not known here, so its position counts the time played since it last
 * (re)started and its duration is 0.
 */
public class ZoomablePhotoView extends ImageView {
    private IPhotoView.OnViewTapListener viewTapListener;
    private final GestureDetector gestures;
    private long playedMs;
    private long playingSince = -1;

    public ZoomablePhotoView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener == null) {
                    return false;
                }
                RectF rect = getDisplayRect();
                if (rect.contains(e.getX(), e.getY())) {
                    viewTapListener.onViewTap(ZoomablePhotoView.this, e.getX(), e.getY());
                } else {
                    viewTapListener.onOutsideViewTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnViewTapListener(IPhotoView.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Where the image is drawn, in this view's coordinates (empty without an image). */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return rect;
    }

    public boolean isLoaded() {
        return getDrawable() != null;
    }

    /** Drops the image and stops a GIF. */
    public void cleanup() {
        pauseGif();
        setImageDrawable(null);
        playedMs = 0;
    }

    private Animatable gif() {
        Drawable drawable = getDrawable();
        return drawable instanceof Animatable ? (Animatable) drawable : null;
    }

    public boolean isGifPlaying() {
        return gif() != null && gif().isRunning();
    }

    public void pauseGif() {
        if (gif() != null) {
            gif().stop();
        }
        if (playingSince >= 0) {
            playedMs += SystemClock.elapsedRealtime() - playingSince;
            playingSince = -1;
        }
    }

    public void resumeGif() {
        if (gif() != null) {
            gif().start();
            if (playingSince < 0) {
                playingSince = SystemClock.elapsedRealtime();
            }
        }
    }

    public void restartGif() {
        pauseGif();
        playedMs = 0;
        resumeGif();
    }

    public int getGifPosition() {
        long played = playedMs;
        if (playingSince >= 0) {
            played += SystemClock.elapsedRealtime() - playingSince;
        }
        return (int) played;
    }

    public int getGifDuration() {
        return 0;
    }
}
