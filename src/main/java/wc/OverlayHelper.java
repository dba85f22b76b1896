package wc;

import android.view.View;

/**
 * Keeps what is drawn over a video view (its outline) in step with the view's size: refresh is
 * called as frames arrive, and needsRedraw says once whether the size changed since.
 */
public class OverlayHelper {
    private final View view;
    private final boolean enabled;
    private int width;
    private int height;
    private boolean dirty;

    public OverlayHelper(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    public void refresh() {
        if (!enabled) {
            return;
        }
        if (view.getWidth() != width || view.getHeight() != height) {
            width = view.getWidth();
            height = view.getHeight();
            dirty = true;
            view.invalidateOutline();
        }
    }

    public boolean needsRedraw() {
        boolean redraw = dirty;
        dirty = false;
        return redraw;
    }
}
