// Stand-in for com.google.android.material.color.utilities.SchemeFruitSalad (Material Components colour
// utilities): a dynamic scheme from a source colour; hues turned 50 degrees back.
package com.google.android.material.color.utilities;

public class SchemeFruitSalad extends DynamicScheme {
    public SchemeFruitSalad(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.FRUIT_SALAD, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() - 50.0), 48.0),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() - 50.0), 36.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 36.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 10.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 16.0));
    }
}
