/*
 * Shows a square vector icon inline in text, sized by the caller or by a TextView's line height
 * and centred vertically in its line. The span is its own image target. l reports the square size,
 * and d keeps the result only if it is a VectorDrawable, tinting it with the attached view's text
 * colour or with the link colour. After d or e, it repaints the view given to attachView and then
 * drops that reference, so each attach serves one result. chooseHeight makes the line at least
 * size tall, and drawBackground paints nothing.
 */
package app.text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import app.debug.Logger;
import app.ui.MonetColors;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class VectorImageSpan extends ReplacementSpan implements LineBackgroundSpan, LineHeightSpan, Target<Drawable> {

    /**
     * A value of 1 tints with the view's current text colour; any other value uses the link
     * colour.
     */
    private final int tintMode;
    /**
     * Side of the square icon, used for width, for line height and for the size passed in l.
     */
    private final int size;
    public int tintColor;
    /**
     * Null until a vector result arrives; draw skips while it is null.
     */
    private VectorDrawable vectorDrawable;

    private boolean loaded;
    private WeakReference<TextView> textViewRef;

    public VectorImageSpan(int size, int tintColor, int tintMode) {
        this.tintColor = tintColor;
        this.size = size;
        this.tintMode = tintMode;
    }

    /**
     * The argument order here is tint, then size, which is the reverse of the three-argument
     * constructor; tintMode is fixed at 1.
     */
    public VectorImageSpan(int tintColor, int size) {
        this.tintColor = tintColor;
        this.size = size;
        this.tintMode = 1;
    }

    public VectorImageSpan(TextView textView, int tintColor, int tintMode) {
        this.tintColor = tintColor;
        // Sizes the icon to one text line of the given view.
        this.size = textView.getLineHeight();
        this.tintMode = tintMode;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is always size, whatever text the span covers.
        return size;
    }

    public int getSpanHeight() {
        return size;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        int height = size;
        // Raises ascent, and then top, by any shortfall so the line is at least size tall.
        // Example: size 40, ascent -30, descent 8 and v equal to spanstartv give delta 2, so
        // ascent becomes -32.
        int delta = height - (fm.descent + v - fm.ascent - spanstartv);
        if (delta > 0) {
            fm.ascent -= delta;
        }

        delta = height - (fm.bottom + v - fm.top - spanstartv);
        if (delta > 0) {
            fm.top -= delta;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (vectorDrawable == null) {
            return;
        }

        // Centres the icon in the line: top 0, bottom 60 and size 40 give transY = 0 + 30 - 20 =
        // 10.
        int transY = top + (bottom - top) / 2 - size / 2;

        // Save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();

        canvas.translate(x, transY);
        // Bounds start at the origin because the canvas is already translated to the icon's
        // position.
        vectorDrawable.setBounds(0, 0, size, size);
        vectorDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {

    }

    @Override
    public void a() {

    }

    @Override
    public void e(Drawable errorDrawable) {
        loaded = true;
        // Clears the icon and repaints, then releases the view.
        setVectorDrawable(null);
        invalidateAndRelease();
    }

    @Override
    public void d(Drawable resource, Transition<? super Drawable> glideAnimation) {
        loaded = true;

        if (resource instanceof VectorDrawable) {
            // The tint is applied only when a view is attached; otherwise the icon is kept
            // untinted.
            if (textViewRef != null && textViewRef.get() != null) {
                TextView textview = textViewRef.get();

                if (tintMode == 1) {
                    resource.setTint(textview.getCurrentTextColor());
                } else {
                    resource.setTint(MonetColors.getLinkColorCurrent());
                }
            }

            // Results that are not vectors are ignored, but the view is still repainted and
            // released.
            setVectorDrawable((VectorDrawable) resource);
        }

        invalidateAndRelease();
    }

    public void setVectorDrawable(VectorDrawable vectorDrawable) {
        this.vectorDrawable = vectorDrawable;
    }

    @Override
    public void h(Drawable drawable) {

    }

    @Override
    public final void f(Request request) {
        this.request = request;

        // A null request drops the icon and the view reference.
        if (request == null) {
            Logger.logDebug("Cleaned up!");
            setVectorDrawable(null);

            if ((textViewRef != null) && (textViewRef.get() != null)) {
                textViewRef.clear();
                textViewRef = null;
            }
        }
    }

    @Override
    public final Request i() {
        return this.request;
    }

    private Request request;

    @Override
    public void k(Drawable drawable) {

    }

    @Override
    public final void l(SizeReadyCallback callback) {
        // Passes size for both dimensions.
        callback.d(size, size);
    }

    @Override
    public final void c(SizeReadyCallback callback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    public void attachView(TextView textView) {
        // Must be called before the load finishes, because the reference is dropped after the
        // first result.
        textViewRef = new WeakReference<>(textView);
    }

    private void invalidateAndRelease() {
        if ((textViewRef != null) && (textViewRef.get() != null)) {
            TextView textView = textViewRef.get();
            // Invalidation happens whenever the view exists; the visibility checks only choose
            // which message is logged.
            textView.invalidate();

            if (textView.isAttachedToWindow() && textView.isShown() && textView.isLaidOut() && !textView.isDirty()) {
                Logger.logDebugWithTag("VectorImageSpan", "No other spans were still pending. Invalidating: " + this);
            } else {
                Logger.logDebugWithTag("VectorImageSpan", "Skipped Invalidating: Shown: " + textView.isShown() + " - Attached: " + textView.isAttachedToWindow() + " - Laid out: " + textView.isLaidOut() + " - Dirty: " + textView.isDirty());
            }

            // Releases the view after one repaint, so a later result cannot reach it without
            // another attachView.
            textViewRef.clear();
            textViewRef = null;
        }
    }
}
