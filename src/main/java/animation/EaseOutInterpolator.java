package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Starts at full speed and slows to a stop (control points (0, 0) and (0.2, 1)).
 */
public class EaseOutInterpolator implements Interpolator {
    private final Interpolator curve = new PathInterpolator(0f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
