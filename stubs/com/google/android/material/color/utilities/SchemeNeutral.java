// Stand-in for com.google.android.material.color.utilities.SchemeNeutral (Material Components colour
// utilities): a dynamic scheme from a source colour; the source hue at low chroma.
package com.google.android.material.color.utilities;

public class SchemeNeutral extends DynamicScheme {
    public SchemeNeutral(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.NEUTRAL, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), 12.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 8.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 16.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 2.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 2.0));
    }
}
