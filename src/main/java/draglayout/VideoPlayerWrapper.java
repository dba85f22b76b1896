package draglayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.helpers.ContextUtils;

/**
 * Holds one media view (an image or a video player) that can be dragged up or down: a drag that
 * starts on the shown media moves it and fades it, and letting go further than a quarter of this
 * layout's height closes the screen (as back does); a shorter drag springs back.
 */
public abstract class VideoPlayerWrapper<T extends View> extends FrameLayout {
    protected T target;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public VideoPlayerWrapper(Context context) {
        this(context, null);
    }

    public VideoPlayerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public T getView() {
        return target;
    }

    /** Makes view the media shown, in place of any earlier one. */
    public void setView(T view) {
        if (target != null && target.getParent() == this) {
            removeView(target);
        }
        target = view;
        addView(view);
    }

    public abstract void setDismissListener(VideoDismissListener listener);

    public abstract void setTapListener(VideoTapListener listener);

    /** Hides the media and frees what it holds. */
    public abstract void reset();

    /** The height of the media as shown, in pixels. */
    public abstract int getImageHeight();

    /** The top of the media as shown, in this layout's coordinates. */
    public abstract int getImageTop();

    /** Whether the media may be dragged now. */
    public abstract boolean canDrag();

    /** Frees the media; the layout is not used again. */
    public void release() {
        reset();
    }

    private boolean onMedia(float y) {
        int top = getImageTop();
        return y >= top && y <= top + getImageHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (target == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single-finger vertical move that starts on the media becomes a drag.
                if (event.getPointerCount() == 1 && canDrag() && onMedia(downY)
                        && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    downY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(dy);
                target.setAlpha(Math.max(0.2f, 1f - Math.abs(dy) / getHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                Activity activity = ContextUtils.getActivity(getContext());
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 4f
                        && activity != null) {
                    activity.onBackPressed();
                } else {
                    target.animate().translationY(0).alpha(1f);
                }
                return true;
            default:
                return true;
        }
    }
}
