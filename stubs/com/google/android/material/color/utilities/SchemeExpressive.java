// Stand-in for com.google.android.material.color.utilities.SchemeExpressive (Material Components colour
// utilities): a dynamic scheme from a source colour; hues rotated away from the source.
package com.google.android.material.color.utilities;

public class SchemeExpressive extends DynamicScheme {
    public SchemeExpressive(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.EXPRESSIVE, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 240.0), 40.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 120.0), 32.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 15.0), 8.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 15.0), 12.0));
    }
}
