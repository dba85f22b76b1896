package s7;

import app.helpers.DisplayUtils;

/**
 * Size checks on images shown in the viewer.
 */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * True when the image, fitted to the display's width, is taller than the display: its height to
     * width ratio is above the display's. A zero size is never tall.
     */
    public static boolean isTall(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return (float) height / width > (float) DisplayUtils.getDisplayHeight() / DisplayUtils.getDisplayWidth();
    }
}
