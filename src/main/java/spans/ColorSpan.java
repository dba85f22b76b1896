package spans;

import android.text.style.ForegroundColorSpan;

/**
 * Draws the text it covers in one colour (as a colour's name drawn in that colour).
 */
public class ColorSpan extends ForegroundColorSpan {
    public ColorSpan(int color) {
        super(color);
    }
}
