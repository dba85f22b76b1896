// Stand-in for com.google.android.material.color.utilities.MaterialDynamicColors (Material
// Components colour utilities): the Material colour roles of a DynamicScheme, each a palette of the
// scheme at a tone (light / dark): primary 40/80, onPrimary 100/20, primaryContainer 90/30,
// onPrimaryContainer 10/90, the same for secondary, tertiary and error; surface 98/6 and the
// surface containers, onSurface 10/90, outline 50/60 and so on.
// The short static members are the roles' tone lambdas (scheme -> tone), as called by the
// synthetic function classes in app.dynamiccolor; each is listed beside the role that uses it.
package com.google.android.material.color.utilities;

/**
 * Builds each role anew on every call from a palette of the scheme and a tone picked only by
 * isDark, so a role keeps one tone across all variants and contrast levels of a scheme.
 */
public final class MaterialDynamicColors {
    public MaterialDynamicColors() {
    }

    /**
     * Every role made here has isBackground false and no background, contrast curve or tone pair,
     * so its tone is just the lambda's value kept within 0..100; in the library the surface roles
     * count as backgrounds and foreground roles are moved to meet contrast against theirs.
     */
    private static DynamicColor role(String name, java.util.function.Function<DynamicScheme, TonalPalette> palette,
                                     java.util.function.Function<DynamicScheme, Double> tone) {
        return DynamicColor.fromPalette(name, palette, tone);
    }

    public DynamicColor shadow() { return role("shadow", s -> s.neutralPalette, s -> 0.0); }
    public DynamicColor scrim() { return role("scrim", s -> s.neutralPalette, s -> 0.0); }
    public DynamicColor background() { return role("background", s -> s.neutralPalette, MaterialDynamicColors::g1); }
    public static Double g1(DynamicScheme s) { return s.isDark ? 6.0 : 98.0; }
    public DynamicColor onBackground() { return role("onBackground", s -> s.neutralPalette, MaterialDynamicColors::E1); }
    public static Double E1(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor surface() { return role("surface", s -> s.neutralPalette, MaterialDynamicColors::b); }
    public static Double b(DynamicScheme s) { return s.isDark ? 6.0 : 98.0; }
    public DynamicColor surfaceDim() { return role("surfaceDim", s -> s.neutralPalette, MaterialDynamicColors::R); }
    public static Double R(DynamicScheme s) { return s.isDark ? 6.0 : 87.0; }
    public DynamicColor surfaceBright() { return role("surfaceBright", s -> s.neutralPalette, MaterialDynamicColors::p0); }
    public static Double p0(DynamicScheme s) { return s.isDark ? 24.0 : 98.0; }
    public DynamicColor surfaceContainerLowest() { return role("surfaceContainerLowest", s -> s.neutralPalette, MaterialDynamicColors::M0); }
    public static Double M0(DynamicScheme s) { return s.isDark ? 4.0 : 100.0; }
    public DynamicColor surfaceContainerLow() { return role("surfaceContainerLow", s -> s.neutralPalette, MaterialDynamicColors::h1); }
    public static Double h1(DynamicScheme s) { return s.isDark ? 10.0 : 96.0; }
    public DynamicColor surfaceContainer() { return role("surfaceContainer", s -> s.neutralPalette, MaterialDynamicColors::F1); }
    public static Double F1(DynamicScheme s) { return s.isDark ? 12.0 : 94.0; }
    public DynamicColor surfaceContainerHigh() { return role("surfaceContainerHigh", s -> s.neutralPalette, MaterialDynamicColors::u); }
    public static Double u(DynamicScheme s) { return s.isDark ? 17.0 : 92.0; }
    public DynamicColor surfaceContainerHighest() { return role("surfaceContainerHighest", s -> s.neutralPalette, MaterialDynamicColors::q0); }
    public static Double q0(DynamicScheme s) { return s.isDark ? 22.0 : 90.0; }
    public DynamicColor onSurface() { return role("onSurface", s -> s.neutralPalette, MaterialDynamicColors::N0); }
    public static Double N0(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor surfaceVariant() { return role("surfaceVariant", s -> s.neutralVariantPalette, MaterialDynamicColors::i1); }
    public static Double i1(DynamicScheme s) { return s.isDark ? 30.0 : 90.0; }
    public DynamicColor onSurfaceVariant() { return role("onSurfaceVariant", s -> s.neutralVariantPalette, MaterialDynamicColors::G1); }
    public static Double G1(DynamicScheme s) { return s.isDark ? 80.0 : 30.0; }
    public DynamicColor inverseSurface() { return role("inverseSurface", s -> s.neutralPalette, MaterialDynamicColors::v); }
    public static Double v(DynamicScheme s) { return s.isDark ? 90.0 : 20.0; }
    public DynamicColor inverseOnSurface() { return role("inverseOnSurface", s -> s.neutralPalette, MaterialDynamicColors::T); }
    public static Double T(DynamicScheme s) { return s.isDark ? 20.0 : 95.0; }
    public DynamicColor outline() { return role("outline", s -> s.neutralVariantPalette, MaterialDynamicColors::r0); }
    public static Double r0(DynamicScheme s) { return s.isDark ? 60.0 : 50.0; }
    public DynamicColor outlineVariant() { return role("outlineVariant", s -> s.neutralVariantPalette, MaterialDynamicColors::O0); }
    public static Double O0(DynamicScheme s) { return s.isDark ? 30.0 : 80.0; }
    public DynamicColor surfaceTint() { return role("surfaceTint", s -> s.primaryPalette, MaterialDynamicColors::j1); }
    public static Double j1(DynamicScheme s) { return s.isDark ? 80.0 : 40.0; }
    /**
     * Fixed at 40 light and 80 dark for every variant in this stub, whereas the library gives
     * monochrome schemes 0 light and 100 dark for primary.
     */
    public DynamicColor primary() { return role("primary", s -> s.primaryPalette, MaterialDynamicColors::H1); }
    public static Double H1(DynamicScheme s) { return s.isDark ? 80.0 : 40.0; }
    public DynamicColor onPrimary() { return role("onPrimary", s -> s.primaryPalette, MaterialDynamicColors::w); }
    public static Double w(DynamicScheme s) { return s.isDark ? 20.0 : 100.0; }
    /**
     * Fixed at 90 light and 30 dark here, whereas the library takes the source colour's own tone
     * for fidelity and content schemes.
     */
    public DynamicColor primaryContainer() { return role("primaryContainer", s -> s.primaryPalette, MaterialDynamicColors::U); }
    public static Double U(DynamicScheme s) { return s.isDark ? 30.0 : 90.0; }
    public DynamicColor onPrimaryContainer() { return role("onPrimaryContainer", s -> s.primaryPalette, MaterialDynamicColors::P0); }
    public static Double P0(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor inversePrimary() { return role("inversePrimary", s -> s.primaryPalette, MaterialDynamicColors::k1); }
    public static Double k1(DynamicScheme s) { return s.isDark ? 40.0 : 80.0; }
    public DynamicColor secondary() { return role("secondary", s -> s.secondaryPalette, MaterialDynamicColors::I1); }
    public static Double I1(DynamicScheme s) { return s.isDark ? 80.0 : 40.0; }
    public DynamicColor onSecondary() { return role("onSecondary", s -> s.secondaryPalette, MaterialDynamicColors::x); }
    public static Double x(DynamicScheme s) { return s.isDark ? 20.0 : 100.0; }
    public DynamicColor secondaryContainer() { return role("secondaryContainer", s -> s.secondaryPalette, MaterialDynamicColors::V); }
    public static Double V(DynamicScheme s) { return s.isDark ? 30.0 : 90.0; }
    public DynamicColor onSecondaryContainer() { return role("onSecondaryContainer", s -> s.secondaryPalette, MaterialDynamicColors::s0); }
    public static Double s0(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor tertiary() { return role("tertiary", s -> s.tertiaryPalette, MaterialDynamicColors::Q0); }
    public static Double Q0(DynamicScheme s) { return s.isDark ? 80.0 : 40.0; }
    public DynamicColor onTertiary() { return role("onTertiary", s -> s.tertiaryPalette, MaterialDynamicColors::l1); }
    public static Double l1(DynamicScheme s) { return s.isDark ? 20.0 : 100.0; }
    public DynamicColor tertiaryContainer() { return role("tertiaryContainer", s -> s.tertiaryPalette, MaterialDynamicColors::J1); }
    public static Double J1(DynamicScheme s) { return s.isDark ? 30.0 : 90.0; }
    public DynamicColor onTertiaryContainer() { return role("onTertiaryContainer", s -> s.tertiaryPalette, MaterialDynamicColors::y); }
    public static Double y(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor error() { return role("error", s -> s.errorPalette, MaterialDynamicColors::W); }
    public static Double W(DynamicScheme s) { return s.isDark ? 80.0 : 40.0; }
    public DynamicColor onError() { return role("onError", s -> s.errorPalette, MaterialDynamicColors::t0); }
    public static Double t0(DynamicScheme s) { return s.isDark ? 20.0 : 100.0; }
    public DynamicColor errorContainer() { return role("errorContainer", s -> s.errorPalette, MaterialDynamicColors::R0); }
    public static Double R0(DynamicScheme s) { return s.isDark ? 30.0 : 90.0; }
    public DynamicColor onErrorContainer() { return role("onErrorContainer", s -> s.errorPalette, MaterialDynamicColors::m1); }
    public static Double m1(DynamicScheme s) { return s.isDark ? 90.0 : 10.0; }
    public DynamicColor primaryFixed() { return role("primaryFixed", s -> s.primaryPalette, MaterialDynamicColors::n); }
    public static Double n(DynamicScheme s) { return s.isDark ? 90.0 : 90.0; }
    public DynamicColor primaryFixedDim() { return role("primaryFixedDim", s -> s.primaryPalette, MaterialDynamicColors::z); }
    public static Double z(DynamicScheme s) { return s.isDark ? 80.0 : 80.0; }
    public DynamicColor onPrimaryFixed() { return role("onPrimaryFixed", s -> s.primaryPalette, MaterialDynamicColors::X); }
    public static Double X(DynamicScheme s) { return s.isDark ? 10.0 : 10.0; }
    public DynamicColor onPrimaryFixedVariant() { return role("onPrimaryFixedVariant", s -> s.primaryPalette, MaterialDynamicColors::u0); }
    public static Double u0(DynamicScheme s) { return s.isDark ? 30.0 : 30.0; }
    public DynamicColor secondaryFixed() { return role("secondaryFixed", s -> s.secondaryPalette, MaterialDynamicColors::S0); }
    public static Double S0(DynamicScheme s) { return s.isDark ? 90.0 : 90.0; }
    public DynamicColor secondaryFixedDim() { return role("secondaryFixedDim", s -> s.secondaryPalette, MaterialDynamicColors::n1); }
    public static Double n1(DynamicScheme s) { return s.isDark ? 80.0 : 80.0; }
    public DynamicColor onSecondaryFixed() { return role("onSecondaryFixed", s -> s.secondaryPalette, MaterialDynamicColors::K1); }
    public static Double K1(DynamicScheme s) { return s.isDark ? 10.0 : 10.0; }
    public DynamicColor onSecondaryFixedVariant() { return role("onSecondaryFixedVariant", s -> s.secondaryPalette, MaterialDynamicColors::A); }
    public static Double A(DynamicScheme s) { return s.isDark ? 30.0 : 30.0; }
    public DynamicColor tertiaryFixed() { return role("tertiaryFixed", s -> s.tertiaryPalette, MaterialDynamicColors::e); }
    public static Double e(DynamicScheme s) { return s.isDark ? 90.0 : 90.0; }
    public DynamicColor tertiaryFixedDim() { return role("tertiaryFixedDim", s -> s.tertiaryPalette, MaterialDynamicColors::v0); }
    public static Double v0(DynamicScheme s) { return s.isDark ? 80.0 : 80.0; }
    public DynamicColor onTertiaryFixed() { return role("onTertiaryFixed", s -> s.tertiaryPalette, MaterialDynamicColors::T0); }
    public static Double T0(DynamicScheme s) { return s.isDark ? 10.0 : 10.0; }
    public DynamicColor onTertiaryFixedVariant() { return role("onTertiaryFixedVariant", s -> s.tertiaryPalette, MaterialDynamicColors::o1); }
    public static Double o1(DynamicScheme s) { return s.isDark ? 30.0 : 30.0; }
}
