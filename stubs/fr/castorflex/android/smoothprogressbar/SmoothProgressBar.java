// Stand-in for SmoothProgressBar: an indeterminate horizontal bar whose coloured sections slide
// along it while it is shown. b(colors) = setSmoothProgressDrawableColors(colors) (and b(color) for
// a single colour).
package fr.castorflex.android.smoothprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {
    private static final long CYCLE_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xff33b5e5};
    private boolean running = true;

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
        setIndeterminateDrawable(null);
        setProgressDrawable(null);
        setWillNotDraw(false);
    }

    public void setSmoothProgressDrawableColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("At least one color is needed");
        }
        this.colors = colors.clone();
        invalidate();
    }

    public void setSmoothProgressDrawableColor(int color) {
        setSmoothProgressDrawableColors(new int[] {color});
    }

    public int[] getColors() {
        return colors.clone();
    }

    public void b(int[] colors) {
        setSmoothProgressDrawableColors(colors);
    }

    public void b(int color) {
        setSmoothProgressDrawableColor(color);
    }

    public void progressiveStart() {
        running = true;
        invalidate();
    }

    /**
     * Drawing stops at once here, while in the library the sections already on the bar finish
     * crossing it before the animation ends.
     */
    public void progressiveStop() {
        running = false;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || !running) {
            return;
        }
        // Sections of equal width, one per colour, shifted by the time within the cycle.
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        float section = w / (float) colors.length;
        float offset = phase * w;
        for (int i = 0; i <= colors.length; i++) {
            float left = getPaddingLeft() + ((i * section + offset) % (w + section)) - section;
            paint.setColor(colors[i % colors.length]);
            canvas.drawRect(Math.max(getPaddingLeft(), left), getPaddingTop(),
                    Math.min(getPaddingLeft() + w, left + section), getPaddingTop() + h, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
