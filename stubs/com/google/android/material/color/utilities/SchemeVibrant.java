// Stand-in for com.google.android.material.color.utilities.SchemeVibrant (Material Components colour
// utilities): a dynamic scheme from a source colour; the source hue at the highest chroma the gamut allows.
package com.google.android.material.color.utilities;

public class SchemeVibrant extends DynamicScheme {
    public SchemeVibrant(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.VIBRANT, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), 200.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 24.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 60.0), 32.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 10.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 12.0));
    }
}
