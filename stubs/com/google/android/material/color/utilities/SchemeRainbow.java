// Stand-in for com.google.android.material.color.utilities.SchemeRainbow (Material Components colour
// utilities): a dynamic scheme from a source colour; a colourful primary over grey neutrals.
package com.google.android.material.color.utilities;

public class SchemeRainbow extends DynamicScheme {
    public SchemeRainbow(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.RAINBOW, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), 48.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 16.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0));
    }
}
