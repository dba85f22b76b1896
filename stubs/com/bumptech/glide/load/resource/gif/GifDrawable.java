// Stand-in for Glide's GifDrawable: an animated GIF, shown here as its first frame; it keeps the
// GIF's bytes and the animation state (running, loop count).
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

public class GifDrawable extends Drawable implements Animatable {
    public static final int LOOP_FOREVER = -1;
    public static final int LOOP_INTRINSIC = 0;

    private final ByteBuffer buffer;
    private final BitmapDrawable frame;
    private boolean running;
    private int loopCount = LOOP_INTRINSIC;

    public GifDrawable(Resources resources, ByteBuffer buffer, Bitmap firstFrame) {
        this.buffer = buffer;
        this.frame = new BitmapDrawable(resources, firstFrame);
    }

    /** The GIF's encoded bytes. */
    public ByteBuffer getBuffer() {
        return buffer.asReadOnlyBuffer();
    }

    public Bitmap getFirstFrame() {
        return frame.getBitmap();
    }

    public int getFrameCount() {
        // This is always 1, since only the first frame is kept. Glide returns the GIF's real frame
        // count.
        return 1;
    }

    public int getSize() {
        return buffer.capacity() + frame.getBitmap().getByteCount();
    }

    public void setLoopCount(int loopCount) {
        if (loopCount <= 0 && loopCount != LOOP_FOREVER && loopCount != LOOP_INTRINSIC) {
            throw new IllegalArgumentException("Loop count must be greater than 0, or equal to LOOP_FOREVER, or equal to LOOP_INTRINSIC");
        }
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void start() {
        // This only sets the flag and redraws the same frame. Glide steps through the frames, and
        // only while the drawable is visible.
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        // This only clears the running flag. Glide also frees the frame bitmaps.
        running = false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frame.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        frame.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        frame.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frame.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
