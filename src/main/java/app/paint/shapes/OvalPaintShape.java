/*
 * Paints the parts of a view that lie outside an oval inscribed in its full width and height,
 * leaving an oval window. The path starts empty, so draw paints nothing until updateBounds has run
 * with a positive size.
 */
package app.paint.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class OvalPaintShape implements PaintShape {
    private Path path;
    private Paint paint;
    private int colorMode;

    public OvalPaintShape(int colorMode) {
        this.colorMode = colorMode;
        paint = new Paint();
        path = new Path();
    }

    @Override
    public void updateBounds(int w, int h, int oldw, int oldh) {
        // Rebuilt when the width or the height changes and both are positive.
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            // rewind drops the previous oval but keeps the path's internal storage for reuse, so
            // each resize does not allocate a new path.
            path.rewind();
            // Paint everything outside the oval
            path.setFillType(Path.FillType.INVERSE_WINDING);
            path.addOval(0, 0, w, h, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!path.isEmpty()) {
            // The color is looked up on every draw, so a theme change shows on the next frame
            // without rebuilding the path.
            paint.setColor(PaintColors.colorForMode(colorMode));
            canvas.drawPath(path, paint);
        }
    }
}
