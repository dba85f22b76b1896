// Stand-in for com.google.android.material.color.utilities.DynamicColor (Material Components
// colour utilities): a colour role, given as a palette and a tone that each depend on the scheme;
// getArgb(scheme) is the palette's colour at that tone. Contrast is the WCAG ratio of the two
// tones' luminances (tone = L*). The short static members are the lambda bodies that the role
// definitions use (called by the synthetic function classes in app.dynamiccolor):
//   g(bg) = tone of the readable foreground (ratio 4.5) for a background tone
//   d(t, bg) = tone t moved until it reaches ratio 4.5 against bg
//   i(t, bg1, bg2) = tone t moved until it reaches 4.5 against both backgrounds
//   l(f, s) = tone f(s) kept within 0..100
//   h(f, bg1, bg2, s) / n(f, bg1, bg2, s) = tone f(s) against the backgrounds' tones at 4.5 / 3.0
//   m(f, s, ratio, bg) = tone f(s) moved until it reaches ratio against tone bg
//   e(f, s, other, ratio, delta) = tone f(s) reaching ratio against other(s), at least delta away
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class DynamicColor {
    public final String name;
    public final Function<DynamicScheme, TonalPalette> palette;
    public final Function<DynamicScheme, Double> tone;
    public final boolean isBackground;

    public DynamicColor(String name, Function<DynamicScheme, TonalPalette> palette,
                        Function<DynamicScheme, Double> tone, boolean isBackground) {
        this.name = name;
        this.palette = palette;
        this.tone = tone;
        this.isBackground = isBackground;
    }

    public static DynamicColor fromPalette(String name, Function<DynamicScheme, TonalPalette> palette,
                                           Function<DynamicScheme, Double> tone) {
        return new DynamicColor(name, palette, tone, false);
    }

    public static DynamicColor fromArgb(String name, int argb) {
        Hct hct = Hct.fromInt(argb);
        TonalPalette p = TonalPalette.fromInt(argb);
        return fromPalette(name, s -> p, s -> hct.getTone());
    }

    public int getArgb(DynamicScheme scheme) { return palette.apply(scheme).tone((int) Math.round(getTone(scheme))); }
    public Hct getHct(DynamicScheme scheme) { return Hct.fromInt(getArgb(scheme)); }
    public double getTone(DynamicScheme scheme) { return l(tone, scheme); }

    // ---- contrast on tones ----
    /** WCAG relative luminance (0..100) of an L* tone. */
    static double yFromTone(double tone) {
        double ft = (tone + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : tone / (24389.0 / 27.0));
    }

    public static double ratioOfTones(double a, double b) {
        double ya = yFromTone(Math.max(0, Math.min(100, a))), yb = yFromTone(Math.max(0, Math.min(100, b)));
        return (Math.max(ya, yb) + 5.0) / (Math.min(ya, yb) + 5.0);
    }

    /** First tone from `from` going up (or down) that reaches ratio against bg, or -1. */
    static double scan(double from, double bg, double ratio, boolean up) {
        for (double x = from; x >= 0 && x <= 100; x += up ? 0.25 : -0.25) {
            if (ratioOfTones(x, bg) >= ratio) return x;
        }
        return -1;
    }

    /** Tone nearest to t, on t's side of bg, that reaches ratio against bg (else the other side). */
    static double reach(double t, double bg, double ratio) {
        if (ratioOfTones(t, bg) >= ratio) return t;
        boolean up = t > bg || (t == bg && bg < 50);
        double x = scan(t, bg, ratio, up);
        if (x < 0) x = scan(bg, bg, ratio, !up);
        return x < 0 ? (ratioOfTones(0, bg) > ratioOfTones(100, bg) ? 0 : 100) : x;
    }

    public static double foregroundTone(double bgTone, double ratio) {
        return reach(bgTone, bgTone, ratio);
    }

    // ---- the lambda bodies called by app.dynamiccolor ----
    public static Double g(Double bgTone) { return foregroundTone(bgTone, 4.5); }

    public static Double d(double tone, Double bgTone) { return reach(tone, bgTone, 4.5); }

    public static Double i(double tone, Double bg1, Double bg2) {
        double t = reach(tone, bg1, 4.5);
        return ratioOfTones(t, bg2) >= 4.5 ? t : reach(t, bg2, 4.5);
    }

    @SuppressWarnings("unchecked")
    public static Double l(Function resolver, DynamicScheme scheme) {
        double t = ((Number) resolver.apply(scheme)).doubleValue();
        return Math.max(0.0, Math.min(100.0, t));
    }

    public static Double h(Function f, Function bg1, Function bg2, DynamicScheme s) {
        return i(l(f, s), l(bg1, s), l(bg2, s));
    }

    public static Double n(Function f, Function bg1, Function bg2, DynamicScheme s) {
        double t = reach(l(f, s), l(bg1, s), 3.0);
        double b2 = l(bg2, s);
        return ratioOfTones(t, b2) >= 3.0 ? t : reach(t, b2, 3.0);
    }

    public static Double m(Function f, DynamicScheme s, Double ratio, Double bgTone) {
        return reach(l(f, s), bgTone, ratio);
    }

    public static Double e(Function f, DynamicScheme s, Function other, Double ratio, Double delta) {
        double o = l(other, s);
        double t = reach(l(f, s), o, ratio);
        if (Math.abs(t - o) < delta) t = t >= o ? Math.min(100, o + delta) : Math.max(0, o - delta);
        return t;
    }
}
