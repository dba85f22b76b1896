package interpolators;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Gentle ease in and out (control points (0.25, 0.1) and (0.25, 1)), for colour fades.
 */
public class EaseInterpolator implements Interpolator {
    private final Interpolator curve = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
