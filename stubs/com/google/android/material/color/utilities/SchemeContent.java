// Stand-in for com.google.android.material.color.utilities.SchemeContent (Material Components colour
// utilities): a dynamic scheme from a source colour; the source colour's own chroma.
package com.google.android.material.color.utilities;

public class SchemeContent extends DynamicScheme {
    public SchemeContent(Hct s, boolean isDark, double contrastLevel) {
        super(s, Variant.CONTENT, isDark, contrastLevel,
                TonalPalette.fromHueAndChroma(s.getHue(), s.getChroma()),
                TonalPalette.fromHueAndChroma(s.getHue(), Math.max(s.getChroma() - 32.0, s.getChroma() * 0.5)),
                TonalPalette.fromHueAndChroma(sanitizeDegrees(s.getHue() + 60.0), Math.max(s.getChroma() - 32.0, s.getChroma() * 0.5)),
                TonalPalette.fromHueAndChroma(s.getHue(), s.getChroma() / 8.0),
                TonalPalette.fromHueAndChroma(s.getHue(), s.getChroma() / 8.0 + 4.0));
    }
}
