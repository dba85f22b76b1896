// Stand-in for com.google.android.material.color.utilities.DynamicScheme (Material Components
// colour utilities): a source colour, light or dark, and the tonal palettes (primary, secondary,
// tertiary, neutral, neutral variant, error) that the colour roles read their tones from.
package com.google.android.material.color.utilities;

/**
 * Keeps the palettes each scheme subclass builds from its source colour, adds its own error
 * palette, and answers the role getters through one shared MaterialDynamicColors.
 */
public class DynamicScheme {
    public final int sourceColorArgb;
    public final Hct sourceColorHct;
    public final Variant variant;
    public final boolean isDark;
    public final double contrastLevel;
    public final TonalPalette primaryPalette;
    public final TonalPalette secondaryPalette;
    public final TonalPalette tertiaryPalette;
    public final TonalPalette neutralPalette;
    public final TonalPalette neutralVariantPalette;
    public final TonalPalette errorPalette;

    public DynamicScheme(Hct sourceColorHct, Variant variant, boolean isDark, double contrastLevel,
                         TonalPalette primaryPalette, TonalPalette secondaryPalette, TonalPalette tertiaryPalette,
                         TonalPalette neutralPalette, TonalPalette neutralVariantPalette) {
        this.sourceColorArgb = sourceColorHct.toInt();
        this.sourceColorHct = sourceColorHct;
        this.variant = variant;
        this.isDark = isDark;
        this.contrastLevel = contrastLevel;
        this.primaryPalette = primaryPalette;
        this.secondaryPalette = secondaryPalette;
        this.tertiaryPalette = tertiaryPalette;
        this.neutralPalette = neutralPalette;
        this.neutralVariantPalette = neutralVariantPalette;
        this.errorPalette = TonalPalette.fromHueAndChroma(25.0, 84.0);
    }

    /** Hue rotated by degrees, kept within 0..360. */
    public static double sanitizeDegrees(double degrees) {
        return ((degrees % 360.0) + 360.0) % 360.0;
    }

    public Hct getSourceColorHct() { return sourceColorHct; }
    public boolean isDark() { return isDark; }
    public TonalPalette getPrimaryPalette() { return primaryPalette; }
    public TonalPalette getSecondaryPalette() { return secondaryPalette; }
    public TonalPalette getTertiaryPalette() { return tertiaryPalette; }
    public TonalPalette getNeutralPalette() { return neutralPalette; }
    public TonalPalette getNeutralVariantPalette() { return neutralVariantPalette; }
    public TonalPalette getErrorPalette() { return errorPalette; }

    private static final MaterialDynamicColors COLORS = new MaterialDynamicColors();

    /**
     * In this stub each getter gives the same colour at every contrastLevel, because the roles
     * read only isDark, whereas the library moves these tones with the contrast level.
     */
    public int getPrimary() { return COLORS.primary().getArgb(this); }
    public int getOnPrimary() { return COLORS.onPrimary().getArgb(this); }
    public int getPrimaryContainer() { return COLORS.primaryContainer().getArgb(this); }
    public int getOnPrimaryContainer() { return COLORS.onPrimaryContainer().getArgb(this); }
    public int getSecondary() { return COLORS.secondary().getArgb(this); }
    public int getSecondaryContainer() { return COLORS.secondaryContainer().getArgb(this); }
    public int getTertiary() { return COLORS.tertiary().getArgb(this); }
    public int getTertiaryContainer() { return COLORS.tertiaryContainer().getArgb(this); }
    public int getBackground() { return COLORS.background().getArgb(this); }
    public int getSurface() { return COLORS.surface().getArgb(this); }
    public int getOnSurface() { return COLORS.onSurface().getArgb(this); }
    public int getSurfaceVariant() { return COLORS.surfaceVariant().getArgb(this); }
    public int getOnSurfaceVariant() { return COLORS.onSurfaceVariant().getArgb(this); }
    public int getOutline() { return COLORS.outline().getArgb(this); }
    public int getError() { return COLORS.error().getArgb(this); }
}
