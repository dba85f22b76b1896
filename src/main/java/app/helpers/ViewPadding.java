/*
 * Every method replaces a view's padding with a single setPadding call that combines the converted
 * values with the pixel values the view already reports for the other sides.
 */
package app.helpers;

import android.view.View;

/**
 * Padding setters that take dp values and convert them with DisplayUtils.dpToPx. Sides a method does
 * not name keep their current padding in pixels.
 */
public final class ViewPadding {
    /**
     * Zero needs no conversion, so all four sides are set to 0 px directly.
     */
    public static void resetPadding(View view) {
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * Left, top and right keep their current pixel values; only the bottom is converted.
     */
    public static void setBottomPadding(View view, int b) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), DisplayUtils.dpToPx(b));
    }

    public static void setLeftPadding(View view, int left) {
        view.setPadding(DisplayUtils.dpToPx(left), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Converts once and uses the same pixel value on all four sides.
     */
    public static void setAllPadding(View view, int a) {
        int dp = DisplayUtils.dpToPx(a);
        view.setPadding(dp, dp, dp, dp);
    }

    /**
     * a sets the left side and b the right. setPadding uses absolute left and right rather than
     * start and end, so the sides do not swap in a right-to-left layout.
     */
    public static void setHorizontalPadding(View view, int a, int b) {
        view.setPadding(DisplayUtils.dpToPx(a), view.getPaddingTop(), DisplayUtils.dpToPx(b), view.getPaddingBottom());
    }

    /**
     * The same padding on the left and right.
     */
    public static void setHorizontalPadding(View view, int a) {
        // Delegates with a on both sides, so top and bottom keep their pixel values.
        setHorizontalPadding(view, a, a);
    }

    /**
     * Only the top keeps its current pixel value.
     */
    public static void setLeftRightBottomPadding(View view, int left, int right, int bottom) {
        view.setPadding(DisplayUtils.dpToPx(left), view.getPaddingTop(), DisplayUtils.dpToPx(right), DisplayUtils.dpToPx(bottom));
    }

    public static void setLeftTopRightPadding(View view, int left, int top, int right) {
        view.setPadding(DisplayUtils.dpToPx(left), DisplayUtils.dpToPx(top), DisplayUtils.dpToPx(right), view.getPaddingBottom());
    }

    /**
     * All four sides are converted; no current padding survives.
     */
    public static void setPaddingEach(View view, int left, int top, int right, int bottom) {
        view.setPadding(DisplayUtils.dpToPx(left), DisplayUtils.dpToPx(top), DisplayUtils.dpToPx(right), DisplayUtils.dpToPx(bottom));
    }

    public static void setRightPadding(View view, int right) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), DisplayUtils.dpToPx(right), view.getPaddingBottom());
    }

    /**
     * Left and right keep their current pixel values.
     */
    public static void setVerticalPadding(View view, int top, int bottom) {
        view.setPadding(view.getPaddingLeft(), DisplayUtils.dpToPx(top), view.getPaddingRight(), DisplayUtils.dpToPx(bottom));
    }

    /**
     * The same padding at the top and bottom.
     */
    public static void setVerticalPadding(View view, int a) {
        // Delegates with a for both top and bottom.
        setVerticalPadding(view, a, a);
    }

    public static void setTopPadding(View view, int top) {
        view.setPadding(view.getPaddingLeft(), DisplayUtils.dpToPx(top), view.getPaddingRight(), view.getPaddingBottom());
    }
}
