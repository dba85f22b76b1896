package app.ui.theme;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.SchemeTonalSpot;
import com.google.android.material.color.utilities.TonalPalette;

/**
 * A Monet palette grown from one seed colour with the Material tonal-spot scheme; the intensity
 * scales every palette's chroma (1 as the scheme gives it, 0 grey).
 */
public final class DynamicColorScheme extends MonetPalette {

    private DynamicColorScheme(SchemeTonalSpot scheme, float intensity) {
        super(scaled(scheme.primaryPalette, intensity), scaled(scheme.secondaryPalette, intensity),
                scaled(scheme.tertiaryPalette, intensity), scaled(scheme.neutralPalette, intensity),
                scaled(scheme.neutralVariantPalette, intensity), scheme.errorPalette);
    }

    private static TonalPalette scaled(TonalPalette palette, float intensity) {
        return TonalPalette.fromHueAndChroma(palette.getHue(), palette.getChroma() * Math.max(0f, intensity));
    }

    public static DynamicColorScheme create(int seedColor, float intensity) {
        return new DynamicColorScheme(new SchemeTonalSpot(Hct.fromInt(seedColor), false, 0.0), intensity);
    }
}
