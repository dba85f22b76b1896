package render;

import android.graphics.Canvas;

/**
 * Draws a loaded ad's content into the view that hosts it. The ad services are not reached in
 * this build, so no ad ever loads and the slot shows only its own background.
 */
public class AdRenderer {

    public void draw(Canvas canvas) {
    }
}
