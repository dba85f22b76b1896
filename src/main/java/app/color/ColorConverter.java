package app.color;

/**
 * CIELAB, XYZ (D65) and sRGB conversion helpers.
 */
public class ColorConverter {

    // CIE L* piecewise breakpoints.
    private static final double LAB_EPSILON = 0.008856451679035631;
    /**
     * LAB_KAPPA * LAB_EPSILON is exactly 8, which is why the lightness tests below compare against
     * 8.
     */
    private static final double LAB_KAPPA = 903.2962962962963;

    /**
     * Inverts the CIE Lab lightness formula: L* (0..100) → relative
     * luminance Y (0..100 scale).
     */
    public static double lightnessToLuminance(double lightness) {
        // Example: L* 50 gives (66/116)^3 ≈ 0.1842, so it returns about 18.42.
        double linear = (lightness > 8) ? Math.pow((lightness + 16) / 116, 3.0) : (lightness / LAB_KAPPA);
        return linear * 100;
    }

    /**
     * Converts CIE Lab with a=b=0 at lightness {@code l} to sRGB ARGB.
     * Alpha is fully opaque.
     */
    public static int labToArgb(double l) {
        double fy = (l + 16) / 116;
        // yR tests l > 8 while xr and zr test fyCubed > LAB_EPSILON. Both tests agree, since fy
        // cubed exceeds epsilon exactly when l exceeds 8.
        double yR = (l > 8) ? pow3(fy) : (l / LAB_KAPPA);

        // At a=b=0, fx=fz=fy, so X and Z share the same ratio.
        double fyCubed = pow3(fy);
        boolean aboveEpsilon = fyCubed > LAB_EPSILON;
        double xr = aboveEpsilon ? fyCubed : (l / LAB_KAPPA);
        double zr = aboveEpsilon ? fyCubed : (l / LAB_KAPPA);

        double[] white = whitePoint();
        // Scaling by the white point gives XYZ on the 0..100 scale that gammaEncode expects. l =
        // 100 yields white.
        return xyzToArgb(xr * white[0], yR * white[1], zr * white[2]);
    }

    /**
     * Returns the CIE Lab L* (0..100) for a packed ARGB color. Decodes sRGB
     * channels to linear light, projects to XYZ D65, reads off Y (luminance
     * relative to white = 100), and applies the CIE Lab piecewise lightness
     * transfer. The alpha byte is ignored.
     */
    public static double lightnessOf(int argb) {
        double[] xyz = argbToXyz(argb);
        double yRatio = xyz[1] / 100.0;
        // Inverse of lightnessToLuminance: Y 18.42 gives about 50.
        return (yRatio > LAB_EPSILON)
            ? (116.0 * Math.pow(yRatio, 1.0 / 3.0) - 16.0)
            : (yRatio * LAB_KAPPA);
    }

    // ── Channel helpers ───────────────────────────────────────────────────────

    /** Packs channel values into 0xAARRGGBB with alpha fixed at 0xFF. */
    public static int packArgb(int r, int g, int b) {
        // Masking stops out-of-range inputs spilling into other channels, e.g. 256 becomes 0.
        return 0xFF000000
            | ((r & 0xFF) << 16)
            | ((g & 0xFF) << 8)
            | (b & 0xFF);
    }

    /** Extracts the bottom byte of {@code argb}. */
    public static int blue(int argb) { return argb & 0xFF; }

    // ── Matrix helpers ────────────────────────────────────────────────────────

    /** XYZ D65 → linear sRGB. */
    public static double[][] xyzToRgbMatrix() {
        return new double[][]{
            { 3.2406, -1.5372, -0.4986},
            {-0.9689,  1.8758,  0.0415},
            { 0.0557, -0.2040,  1.0570},
        };
    }

    // ── Conversions ───────────────────────────────────────────────────────────

    /** Gamma-encodes a linear-light value (0..100) to an 8-bit sRGB channel. */
    public static int gammaEncode(double linearValue) {
        double c = linearValue / 100;
        double val = (c <= 0.0031308) ? (c * 12.92) : (1.055 * Math.pow(c, 1 / 2.4) - 0.055);
        // Out-of-gamut input can give values below 0 or above 1, which the clamp pins to 0..255.
        // Example: 50 encodes to about 188.
        return MathUtils.clamp(0, 255, (int) Math.round(val * 255));
    }

    /** Extracts bits 8-15 of {@code argb}. */
    public static int green(int argb) { return (argb >> 8) & 0xFF; }

    /** Decodes the sRGB channels of {@code argb} and transforms them to XYZ D65 via {@code rgbToXyzMatrix()}. */
    public static double[] argbToXyz(int argb) {
        double rl = linearizeChannel(red(argb));
        double gl = linearizeChannel(green(argb));
        double bl = linearizeChannel(blue(argb));
        return MathUtils.multiplyVector(new double[]{rl, gl, bl}, rgbToXyzMatrix());
    }

    /** Encodes XYZ D65 to ARGB via {@link #xyzToRgbMatrix} + {@link #gammaEncode}. */
    public static int xyzToArgb(double x, double y, double z) {
        double[] rgb = MathUtils.multiplyVector(new double[]{x, y, z}, xyzToRgbMatrix());
        return packArgb(gammaEncode(rgb[0]), gammaEncode(rgb[1]), gammaEncode(rgb[2]));
    }

    /** Extracts bits 16-23 of {@code argb}. */
    public static int red(int argb) { return (argb >> 16) & 0xFF; }

    /** Linear sRGB → XYZ D65. */
    public static double[][] rgbToXyzMatrix() {
        return new double[][]{
            {0.41233895, 0.35762064, 0.18051042},
            {0.21260, 0.71520, 0.07220},
            {0.01932141, 0.11916382, 0.95034478},
        };
    }

    /** Decodes an 8-bit sRGB channel to linear light on a 0..100 scale. */
    public static double linearizeChannel(int channel) {
        double c = channel / 255.0;
        // Channel 255 gives 100 and channel 0 gives 0.
        return ((c <= 0.040449936) ? (c / 12.92) : pow24((c + 0.055) / 1.055)) * 100.0;
    }

    /** Returns the D65 reference white as a 3-element {X,Y,Z} triple with Y scaled to 100. */
    public static double[] whitePoint() { return new double[]{95.047, 100.0, 108.883}; }

    // ── Pow helpers ───────────────────────────────────────────────────────────

    private static double pow3(double v) { return v * v * v; }

    private static double pow24(double v) {
        // The sRGB gamma-decode exponent.
        return Math.pow(v, 2.4);
    }
}
