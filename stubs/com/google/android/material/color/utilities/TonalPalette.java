// Stand-in for com.google.android.material.color.utilities.TonalPalette (Material Components
// colour utilities): one hue and chroma, and the colour at any tone (L*) 0..100 of them.
package com.google.android.material.color.utilities;

import java.util.HashMap;
import java.util.Map;

public final class TonalPalette {
    private final Map<Integer, Integer> cache = new HashMap<>();
    private final double hue;
    private final double chroma;
    private final Hct keyColor;

    private TonalPalette(double hue, double chroma, Hct keyColor) {
        this.hue = hue;
        this.chroma = chroma;
        this.keyColor = keyColor;
    }

    public static TonalPalette fromInt(int argb) { return fromHct(Hct.fromInt(argb)); }

    public static TonalPalette fromHct(Hct hct) { return new TonalPalette(hct.getHue(), hct.getChroma(), hct); }

    public static TonalPalette fromHueAndChroma(double hue, double chroma) {
        return new TonalPalette(hue, chroma, Hct.from(hue, chroma, 50));
    }

    /** ARGB of this palette's hue and chroma at the given tone. */
    public int tone(int tone) {
        Integer c = cache.get(tone);
        if (c == null) {
            c = Hct.from(hue, chroma, tone).toInt();
            cache.put(tone, c);
        }
        return c;
    }

    public Hct getHct(double tone) { return Hct.from(hue, chroma, tone); }
    public double getHue() { return hue; }
    public double getChroma() { return chroma; }
    public Hct getKeyColor() { return keyColor; }
}
