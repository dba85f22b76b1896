package app.color;

/**
 * Small pure-math helpers used by the color conversions.
 */
public class MathUtils {

    /**
     * Matrix-vector multiply. Returns a fresh 3-element vector.
     * Matrix is 3x3, indexed {@code m[row][col]}; vector is 3-element.
     */
    public static double[] multiplyVector(double[] v, double[][] m) {
        // Element i is the dot product of v with row i of m. The vector comes first and the matrix
        // second.
        return new double[]{
            v[0] * m[0][0] + v[1] * m[0][1] + v[2] * m[0][2],
            v[0] * m[1][0] + v[1] * m[1][1] + v[2] * m[1][2],
            v[0] * m[2][0] + v[1] * m[2][1] + v[2] * m[2][2],
        };
    }

    /**
     * Linear interpolation between two values at parameter t ∈ [0, 1].
     * t=0 returns a, t=1 returns b.
     */
    public static double lerp(double a, double b, double t) {
        return (1.0 - t) * a + t * b;
    }

    /**
     * Clamp {@code v} to the inclusive range [{@code min}, {@code max}].
     */
    public static int clamp(int min, int max, int v) {
        // The value comes last: clamp(0, 255, 300) gives 255.
        return (v < min) ? min : (v > max ? max : v);
    }

    /**
     * Normalize a hue in degrees to the [0, 360) range.
     */
    public static double normalizeDegrees(double deg) {
        // % keeps the sign of deg, so -30 yields -30 here, and the result becomes 330.
        double m = deg % 360;
        return (m < 0) ? (m + 360) : m;
    }
}
