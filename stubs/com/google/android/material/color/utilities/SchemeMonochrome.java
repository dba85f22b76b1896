// Stand-in for com.google.android.material.color.utilities.SchemeMonochrome (Material Components colour
// utilities): a dynamic scheme from a source colour; greys only.
package com.google.android.material.color.utilities;

public class SchemeMonochrome extends DynamicScheme {
    public SchemeMonochrome(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.MONOCHROME, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0),
                TonalPalette.fromHueAndChroma(s.getHue(), 0.0));
    }
}
