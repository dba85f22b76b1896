// Stand-in for com.google.android.material.badge.BadgeDrawable (Material Components): a small dot,
// or a pill with a number (cut to maxCharacterCount digits with "+"), drawn at the top end corner
// of the view it is attached to, moved by the horizontal / vertical offsets.
package com.google.android.material.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BadgeDrawable extends Drawable {
    private static final int BADGE_NUMBER_NONE = -1;

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int number = BADGE_NUMBER_NONE;
    private int maxCharacterCount = 4;
    private int horizontalOffset;
    private int verticalOffset;
    private boolean visible = true;
    private final Rect anchorBounds = new Rect();

    private BadgeDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // Colours and text size are fixed here; the library takes them from the theme's badge
        // style.
        background.setColor(0xFFB3261E);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static BadgeDrawable create(Context context) {
        return new BadgeDrawable(context);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisible(visible, false);
        invalidateSelf();
    }
    public boolean isBadgeVisible() { return visible; }

    public void setMaxCharacterCount(int count) { maxCharacterCount = Math.max(1, count); invalidateSelf(); }
    public int getMaxCharacterCount() { return maxCharacterCount; }

    public void setHorizontalOffset(int px) { horizontalOffset = px; invalidateSelf(); }
    public int getHorizontalOffset() { return horizontalOffset; }

    public void setVerticalOffset(int px) { verticalOffset = px; invalidateSelf(); }
    public int getVerticalOffset() { return verticalOffset; }

    public void setNumber(int number) { this.number = Math.max(0, number); invalidateSelf(); }
    public int getNumber() { return number == BADGE_NUMBER_NONE ? 0 : number; }
    public boolean hasNumber() { return number != BADGE_NUMBER_NONE; }
    public void clearNumber() { number = BADGE_NUMBER_NONE; invalidateSelf(); }

    public void setBackgroundColor(int color) { background.setColor(color); invalidateSelf(); }
    public int getBackgroundColor() { return background.getColor(); }

    public void setBadgeTextColor(int color) { text.setColor(color); invalidateSelf(); }
    public int getBadgeTextColor() { return text.getColor(); }

    /** The text drawn: the number, or 9..9+ when it has more digits than maxCharacterCount allows. */
    public String getBadgeText() {
        if (!hasNumber()) return "";
        int max = (int) Math.pow(10, maxCharacterCount - 1) - 1;
        return number <= max ? Integer.toString(number) : max + "+";
    }

    /** Positions the badge on the top end corner of the anchor view (in the anchor's parent's coordinates). */
    public void updateBadgeCoordinates(View anchor) {
        anchor.getHitRect(anchorBounds);
        float radius = (hasNumber() ? 8 : 3) * density;
        float width = hasNumber() ? Math.max(2 * radius, text.measureText(getBadgeText()) + 8 * density) : 2 * radius;
        // The badge always sits on the right edge; the library's default top-end gravity puts it
        // on the left in right-to-left layouts.
        int cx = anchorBounds.right - horizontalOffset;
        int cy = anchorBounds.top + verticalOffset;
        setBounds((int) (cx - width / 2), (int) (cy - radius), (int) (cx + width / 2), (int) (cy + radius));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible || getBounds().isEmpty()) return;
        RectF r = new RectF(getBounds());
        float radius = r.height() / 2;
        canvas.drawRoundRect(r, radius, radius, background);
        if (hasNumber()) {
            float y = r.centerY() - (text.descent() + text.ascent()) / 2;
            canvas.drawText(getBadgeText(), r.centerX(), y, text);
        }
    }

    @Override public void setAlpha(int alpha) { background.setAlpha(alpha); text.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter colorFilter) { background.setColorFilter(colorFilter); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
