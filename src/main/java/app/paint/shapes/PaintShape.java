/*
 * Contract for a shape that rebuilds its geometry when the view's size changes and paints itself
 * onto a canvas.
 */
package app.paint.shapes;

import android.graphics.Canvas;

public interface PaintShape {
    void updateBounds(int w, int h, int oldw, int oldh);

    void draw(Canvas canvas);
}
