package app.ui.theme;

import com.google.android.material.color.utilities.TonalPalette;

/**
 * The five tonal palettes of a Monet colour scheme, read by shade as Android's system palette
 * numbers them: 0 is white, 1000 black, and shade s is Material tone 100 - s / 10 (so 100 is tone
 * 90, 900 tone 10, 50 tone 95). The accent1/accent2/accent3/neutral1/neutral2 names are the
 * system's names for the same palettes.
 */
public abstract class MonetPalette {
    private final TonalPalette primary;
    private final TonalPalette secondary;
    private final TonalPalette tertiary;
    private final TonalPalette neutral;
    private final TonalPalette neutralVariant;
    private final TonalPalette error;

    protected MonetPalette(TonalPalette primary, TonalPalette secondary, TonalPalette tertiary,
                           TonalPalette neutral, TonalPalette neutralVariant, TonalPalette error) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.neutral = neutral;
        this.neutralVariant = neutralVariant;
        this.error = error;
    }

    private static int shade(TonalPalette palette, int shade) {
        int tone = Math.round(100f - Math.max(0, Math.min(1000, shade)) / 10f);
        return palette.tone(tone);
    }

    public int primary(int shade) {
        return shade(primary, shade);
    }

    public int secondary(int shade) {
        return shade(secondary, shade);
    }

    public int tertiary(int shade) {
        return shade(tertiary, shade);
    }

    public int neutral(int shade) {
        return shade(neutral, shade);
    }

    public int neutralVariant(int shade) {
        return shade(neutralVariant, shade);
    }

    public int error(int shade) {
        return shade(error, shade);
    }

    public int accent1(int shade) {
        return primary(shade);
    }

    public int accent2(int shade) {
        return secondary(shade);
    }

    public int accent3(int shade) {
        return tertiary(shade);
    }

    public int neutral1(int shade) {
        return neutral(shade);
    }

    public int neutral2(int shade) {
        return neutralVariant(shade);
    }
}
