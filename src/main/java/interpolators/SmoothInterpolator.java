package interpolators;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Starts quickly and settles slowly (the curve from (0, 0) through control points (0.4, 0) and
 * (0.2, 1) to (1, 1)), for views moving or growing into place.
 */
public class SmoothInterpolator implements Interpolator {
    private final Interpolator curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
