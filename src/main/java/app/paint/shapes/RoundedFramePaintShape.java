/*
 * Paints four filled corner wedges over a view's edges so its content looks rounded. The top pair
 * is drawn in place. The bottom pair is built in a band from 0 to radius and shifted down by h
 * minus radius at draw time. Because of this, only a width change rebuilds the paths, while the
 * height is just stored.
 */
package app.paint.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.helpers.DisplayUtils;

public class RoundedFramePaintShape implements PaintShape {
    private Path topPath;
    private Path bottomPath;
    private Paint paint;
    private float radius;
    private int colorMode;
    /**
     * Latest height from updateBounds; draw uses it to place the bottom corners.
     */
    private int h;

    public RoundedFramePaintShape(int colorMode) {
        this.colorMode = colorMode;
        paint = new Paint();
        this.topPath = new Path();
        this.bottomPath = new Path();
        radius = DisplayUtils.dp(12);
    }

    @Override
    public void updateBounds(int w, int h, int oldW, int oldH) {
        // Stored before any checks, so a height-only change still moves the bottom corners even
        // though the paths are kept.
        this.h = h;
        if (radius > 0) {
            if (w > 0 && h > 0) {
                if (w != oldW) {
                    topPath.rewind();
                    bottomPath.rewind();
                    // Each corner is a quadratic curve between the two points one radius from the
                    // corner, with the corner itself as control point, then a line back to the
                    // corner; filling it covers the wedge outside the arc.
                    topPath.moveTo(radius, 0);
                    topPath.quadTo(0, 0, 0, radius);
                    topPath.lineTo(0, 0);
                    topPath.moveTo(w - radius, 0);
                    topPath.quadTo(w, 0, w, radius);
                    topPath.lineTo(w, 0);
                    bottomPath.moveTo(0, 0);
                    // The bottom wedges mirror the top ones inside the band from 0 to radius,
                    // curving from the edge at y=0 to the point at y=radius.
                    bottomPath.quadTo(0, radius, radius, radius);
                    bottomPath.lineTo(0, radius);
                    bottomPath.moveTo(w, 0);
                    bottomPath.quadTo(w, radius, w - radius, radius);
                    bottomPath.lineTo(w, radius);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (topPath != null && bottomPath != null) {
            paint.setColor(PaintColors.colorForMode(colorMode));
            canvas.drawPath(topPath, paint);
            canvas.save();
            // With h 500 and radius 30, the band moves to 470..500; save and restore keep this
            // shift from leaking into later drawing on the same canvas.
            canvas.translate(0, h - radius);
            canvas.drawPath(bottomPath, paint);
            canvas.restore();
        }
    }
}
