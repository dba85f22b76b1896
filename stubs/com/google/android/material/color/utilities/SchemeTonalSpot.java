// Stand-in for com.google.android.material.color.utilities.SchemeTonalSpot (Material Components colour
// utilities): a dynamic scheme from a source colour; the source hue at moderate chroma, tertiary 60 degrees on.
package com.google.android.material.color.utilities;

public class SchemeTonalSpot extends DynamicScheme {
    public SchemeTonalSpot(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.TONAL_SPOT, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), 36.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 16.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 6.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 8.0));
    }
}
