/*
 * Draws the same full-width card row as InlineImageSpan for a text label with an icon: a rounded
 * background, a tinted icon on a coloured tile at the left, and a one-line ellipsized label,
 * optionally prefixed by "(count) ". It is also its own image target. d accepts only bitmap icons
 * and then repaints a weakly held TextView. The default colour and the swipe or table colour come
 * from InlineImageSpan's static helpers. chooseHeight sizes the line for the card, while
 * drawBackground paints everything and records the width that getSize reports.
 */
package app.text.spans;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import app.debug.Logger;
import app.helpers.DisplayUtils;
import app.ui.MonetColors;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class TextLabelSpan extends ReplacementSpan implements LineBackgroundSpan, LineHeightSpan, Target<Drawable>, Drawable.Callback, SpanLifecycle {

    /**
     * Tag for this class's debug log lines.
     */
    private static String logTag = TextLabelSpan.class.getSimpleName();

    static int imageSize = DisplayUtils.dpToPx(56);

    static int topPadding = DisplayUtils.dpToPx(12);
    /**
     * Minimum line height, so the 56dp card fits below the 12dp gap.
     */
    static int lineHeight = imageSize + topPadding;

    private Drawable drawable;

    int color;
    private Paint paint;
    private String text;
    /**
     * Optional count shown as "(count) " before the label; null shows the bare label.
     */
    private Integer count;
    /**
     * Holds the tagColor constructor argument; only getNumber reads it back.
     */
    private Integer number;

    private WeakReference<TextView> textViewRef;

    /**
     * Line width from the last drawBackground; it is 0 before the first pass.
     */
    private int spanWidth;

    public TextLabelSpan(int tagColor, String label, Integer count) {
        this.number = tagColor;
        this.text = label;
        this.count = count;

        this.paint = new Paint();
        this.color = InlineImageSpan.getDefaultColor();
    }

    private Request request;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Returns the recorded line width, so layout gets 0 until drawBackground has run once.
        return spanWidth;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // Adds any missing height to ascent when the span from spanstartv to this line is shorter
        // than lineHeight. Example: lineHeight 136, ascent -30, descent 8 and v equal to
        // spanstartv give delta 98, so ascent becomes -128.
        int delta = lineHeight - (fm.descent + v - fm.ascent - spanstartv);
        if (delta > 0) {
            fm.ascent -= delta;
        }

        // Same adjustment for top and bottom, so the outer bounds also cover the card.
        delta = lineHeight - (fm.bottom + v - fm.top - spanstartv);
        if (delta > 0) {
            fm.top -= delta;
        }
    }

    /**
     * All painting is done in drawBackground.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    private void clearTextView() {
        // A reference whose view was already collected is not cleared.
        if (textViewRef != null && textViewRef.get() != null) {
            textViewRef.clear();
            textViewRef = null;
        }
    }

    private void invalidateIfVisible() {
        if ((textViewRef != null) && (textViewRef.get() != null)) {
            TextView textView = textViewRef.get();

            // Repaints only an attached, shown, laid-out view that is not already dirty; otherwise
            // it only logs the reason.
            if (textView.isAttachedToWindow() && textView.isShown() && textView.isLaidOut() && !textView.isDirty()) {
                textView.invalidate();
                Logger.logDebugWithTag(logTag, "No other spans were still pending. Invalidating: " + this);
            } else {
                Logger.logDebugWithTag(logTag, "Skipped Invalidating: Shown: " + textView.isShown() + " - Attached: " + textView.isAttachedToWindow() + " - Laid out: " + textView.isLaidOut() + " - Dirty: " + textView.isDirty());
            }
        }
    }

    private final RectF bounds = new RectF();
    private final Path path = new Path();
    /**
     * Radii are built once and reused. Pairs run clockwise from top-left, so only the left corners
     * are rounded, matching the card's left edge.
     */
    private final int radius = DisplayUtils.dpToPx(12);
    private final float[] radii = new float[]{
            radius,
            radius,
            0,
            0,
            0,
            0,
            radius,
            radius
    };

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // Stored for getSize on the next layout.
        spanWidth = right - left;

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        canvas.drawRoundRect(left, top + topPadding, right, bottom, DisplayUtils.dpToPx(12), DisplayUtils.dpToPxFloat(12), this.paint);

        // The tile and icon appear only for a bitmap whose pixels are still present; otherwise
        // only the card and the label are drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(MonetColors.getIconColorCurrent());

            bounds.set(left, top + topPadding, imageSize + left, bottom);
            path.reset();
            path.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(path, this.paint);

            // Tints the icon with the primary tone, so the bitmap's own colours are replaced.
            drawable.setTintList(ColorStateList.valueOf(MonetColors.getPrimaryToneCurrent()));

            // Insets the icon 14dp on each side; on a line exactly lineHeight tall, the 56dp tile
            // holds a 28dp icon.
            int gen = DisplayUtils.dpToPx(14);
            drawable.setBounds(left + gen, top + topPadding + gen, imageSize + left - gen, bottom - gen);
            drawable.draw(canvas);
        }

        // Uses the layout's paint, so the label matches the surrounding text.
        drawLabel(paint, canvas, left, right, top, bottom, start, end);
    }

    public int getNumber() {
        // Returns the tagColor passed to the constructor.
        return number;
    }

    private void drawLabel(Paint paint, Canvas canvas, int left, int right, int top, int bottom, int start, int end) {
        String label;

        if (count != null) {
            label = "(" + count + ") " + text;
        } else {
            label = text;
        }

        // Shows only the trimmed text between the first colon and any second one; the label must
        // contain a colon.
        if (isSettingsShortcut()) {
            label = label.split(":")[1].trim();
        }

        int offset = left + imageSize + DisplayUtils.dpToPx(8);

        // The label gets the space from 8dp right of the tile to 8dp before the right edge. It is
        // ellipsized at the end to fit, and the paint must be a TextPaint.
        float availableSize = right - offset - DisplayUtils.dpToPx(8);
        String ellipsedString = (String) TextUtils.ellipsize(label, (TextPaint) paint, availableSize, TextUtils.TruncateAt.END);

        // Centres the text on the tile: with ascent -28 and descent 8, the baseline sits 10px
        // below the tile's midline.
        float baseLine = top + topPadding + imageSize / 2.0f - (paint.descent() + paint.ascent()) / 2.0f;

        canvas.drawText(ellipsedString, offset, baseLine, paint);
    }

    @Override
    public void a() {
    }

    @Override
    public void e(Drawable errorDrawable) {
        // Drops the icon and repaints before releasing the view, because invalidateIfVisible needs
        // the reference.
        setDrawable(null);
        invalidateIfVisible();
        clearTextView();

        Logger.logDebugWithTag(logTag, "Load failed: " + this);
    }

    @Override
    public void d(Drawable resource, Transition<? super Drawable> transition) {
        // Only bitmaps are kept; any other result is ignored, though the view is still repainted.
        if (resource instanceof BitmapDrawable) {
            setDrawable(resource);
        }

        Logger.logDebugWithTag(logTag, "Loaded: " + resource);
        invalidateIfVisible();
    }

    @Override
    public void h(Drawable drawable) {
    }

    @Override
    public final void f(Request request) {
        this.request = request;

        // A null request releases both the icon and the view.
        if (request == null) {
            Logger.logDebugWithTag(logTag,"Cleaned up!");

            setDrawable(null);
            clearTextView();
        }
    }

    @Override
    public final Request i() {
        return this.request;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Repaints on any drawable invalidation, without the visibility checks.
        if (textViewRef != null) {
            TextView textview = textViewRef.get();

            if (textview != null) {
                textview.invalidate();
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void k(Drawable drawable) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    @Override
    public final void l(SizeReadyCallback callback) {
        // Passes imageSize for both dimensions.
        callback.d(imageSize, imageSize);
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

    public boolean isSettingsShortcut() {
        return StringUtils.startsWith(text, "Settings shortcut");
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void attachToTextView(TextView textView) {
        // Must run before the icon arrives so that d and e can repaint; it may also swap the card
        // colour for swipe screens and gradient tables.
        textViewRef = new WeakReference<>(textView);

        if (InlineImageSpan.isInTableOrSwipe(textView)) {
            color = InlineImageSpan.getTextColor();
        }
    }
}
