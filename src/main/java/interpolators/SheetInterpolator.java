package interpolators;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * For sheets and their content sliding into place: a quick start that settles gently (control
 * points (0.05, 0.7) and (0.1, 1)).
 */
public class SheetInterpolator implements Interpolator {
    private final Interpolator curve = new PathInterpolator(0.05f, 0.7f, 0.1f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
