// Stand-in for com.google.android.material.color.utilities.Hct (Material Components colour
// utilities). A colour as hue, chroma and tone, where tone is CIELAB L* (0 black .. 100 white) and
// hue/chroma are taken from CIELAB LCh(ab) (a plain approximation of CAM16 hue and chroma).
// from(h, c, t) gives the in-gamut sRGB colour of that hue and tone with the most chroma up to c.
package com.google.android.material.color.utilities;

public final class Hct {
    private final double hue;
    private final double chroma;
    private final double tone;
    private final int argb;

    private Hct(int argb) {
        this.argb = argb;
        double[] lch = lch(argb);
        this.tone = lch[0];
        this.chroma = lch[1];
        this.hue = lch[2];
    }

    public static Hct fromInt(int argb) { return new Hct(argb); }

    public static Hct from(double hue, double chroma, double tone) {
        return new Hct(solve(hue, chroma, tone));
    }

    public double getHue() { return hue; }
    public double getChroma() { return chroma; }
    public double getTone() { return tone; }
    public int toInt() { return argb; }

    public void setHue(double newHue) { throw new UnsupportedOperationException("Hct is immutable here; use Hct.from"); }

    public Hct withTone(double newTone) { return from(hue, chroma, newTone); }

    // ---- colour maths (sRGB, D65) ----
    private static final double XN = 95.047, YN = 100.0, ZN = 108.883;

    static double linearized(int c8) {
        double c = c8 / 255.0;
        return (c <= 0.040449936 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4)) * 100.0;
    }

    static int delinearized(double c100) {
        double c = c100 / 100.0;
        double v = c <= 0.0031308 ? c * 12.92 : 1.055 * Math.pow(c, 1.0 / 2.4) - 0.055;
        return (int) Math.max(0, Math.min(255, Math.round(v * 255.0)));
    }

    private static double f(double t) {
        return t > 216.0 / 24389.0 ? Math.cbrt(t) : (24389.0 / 27.0 * t + 16.0) / 116.0;
    }

    private static double fInv(double ft) {
        double ft3 = ft * ft * ft;
        return ft3 > 216.0 / 24389.0 ? ft3 : (116.0 * ft - 16.0) / (24389.0 / 27.0);
    }

    /** L*, chroma and hue (degrees, 0..360) of an ARGB colour. */
    static double[] lch(int argb) {
        double r = linearized((argb >> 16) & 0xff), g = linearized((argb >> 8) & 0xff), b = linearized(argb & 0xff);
        double x = 0.41233895 * r + 0.35762064 * g + 0.18051042 * b;
        double y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double z = 0.01932141 * r + 0.11916382 * g + 0.95034478 * b;
        double fx = f(x / XN), fy = f(y / YN), fz = f(z / ZN);
        double l = 116.0 * fy - 16.0, a = 500.0 * (fx - fy), bb = 200.0 * (fy - fz);
        double h = Math.toDegrees(Math.atan2(bb, a));
        if (h < 0) h += 360.0;
        return new double[]{l, Math.hypot(a, bb), h};
    }

    /** L* of an ARGB colour. */
    public static double lstarFromArgb(int argb) { return lch(argb)[0]; }

    /** Linear RGB (0..100) of L*, chroma, hue, or null when outside the sRGB gamut. */
    private static double[] linearRgb(double l, double c, double hDeg) {
        double h = Math.toRadians(hDeg);
        double a = c * Math.cos(h), b = c * Math.sin(h);
        double fy = (l + 16.0) / 116.0, fx = fy + a / 500.0, fz = fy - b / 200.0;
        double x = fInv(fx) * XN, y = fInv(fy) * YN, z = fInv(fz) * ZN;
        double[] rgb = {
                3.2413774792388685 * x - 1.5376652402851851 * y - 0.49885366846268053 * z,
                -0.9691452513005321 * x + 1.8758853451067872 * y + 0.04156585616912061 * z,
                0.05562093689691305 * x - 0.20395524564742123 * y + 1.0571799111220335 * z};
        for (double v : rgb) if (v < -0.01 || v > 100.01) return null;
        return rgb;
    }

    private static int toArgb(double[] rgb) {
        return 0xff000000 | (delinearized(rgb[0]) << 16) | (delinearized(rgb[1]) << 8) | delinearized(rgb[2]);
    }

    static int solve(double hue, double chroma, double tone) {
        if (tone <= 0.0001) return 0xff000000;
        if (tone >= 99.9999) return 0xffffffff;
        hue = ((hue % 360.0) + 360.0) % 360.0;
        chroma = Math.max(0, chroma);
        double[] best = linearRgb(tone, 0, hue);
        double[] full = linearRgb(tone, chroma, hue);
        if (full != null) return toArgb(full);
        double lo = 0, hi = chroma;
        for (int i = 0; i < 24; i++) {
            double mid = (lo + hi) / 2;
            double[] rgb = linearRgb(tone, mid, hue);
            if (rgb != null) { lo = mid; best = rgb; } else { hi = mid; }
        }
        return toArgb(best);
    }

    @Override
    public String toString() {
        return String.format("HCT(%.1f, %.1f, %.1f)", hue, chroma, tone);
    }
}
