// Stand-in for androidx.core.graphics.ColorUtils (AndroidX Core): colour arithmetic on ARGB ints.
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) throw new IllegalArgumentException("alpha must be between 0 and 255.");
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** Mixes two colours: ratio 0 gives color1, 1 gives color2. */
    public static int blendARGB(int color1, int color2, float ratio) {
        float inverse = 1 - ratio;
        float a = Color.alpha(color1) * inverse + Color.alpha(color2) * ratio;
        float r = Color.red(color1) * inverse + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverse + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverse + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /** Relative luminance (0 = black, 1 = white), as WCAG defines it. */
    public static double calculateLuminance(int color) {
        double r = linear(Color.red(color) / 255.0), g = linear(Color.green(color) / 255.0), b = linear(Color.blue(color) / 255.0);
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double linear(double c) {
        return c < 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** Draws foreground (with its alpha) over an opaque-or-not background. */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background), fgAlpha = Color.alpha(foreground);
        int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        if (a == 0) return 0;
        int r = (0xFF * Color.red(foreground) * fgAlpha + Color.red(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        int g = (0xFF * Color.green(foreground) * fgAlpha + Color.green(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        int b = (0xFF * Color.blue(foreground) * fgAlpha + Color.blue(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        return Color.argb(a, r, g, b);
    }

    public static void colorToHSL(int color, float[] outHsl) {
        float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), delta = max - min;
        float h, s, l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == r) h = ((g - b) / delta) % 6f;
            else if (max == g) h = ((b - r) / delta) + 2f;
            else h = ((r - g) / delta) + 4f;
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) h += 360f;
        outHsl[0] = Math.max(0f, Math.min(h, 360f));
        outHsl[1] = Math.max(0f, Math.min(s, 1f));
        outHsl[2] = Math.max(0f, Math.min(l, 1f));
    }

    public static int HSLToColor(float[] hsl) {
        float h = hsl[0], s = hsl[1], l = hsl[2];
        float c = (1f - Math.abs(2 * l - 1f)) * s, m = l - 0.5f * c, x = c * (1f - Math.abs((h / 60f % 2f) - 1f));
        int hueSegment = (int) h / 60;
        float r = 0, g = 0, b = 0;
        switch (hueSegment) {
            case 0: r = c; g = x; break;
            case 1: r = x; g = c; break;
            case 2: g = c; b = x; break;
            case 3: g = x; b = c; break;
            case 4: r = x; b = c; break;
            // AndroidX gives only segments 5 and 6 this branch and leaves any other hue (below 0,
            // or 420 and up) black; this stub's default colours those hues as segment 5.
            default: r = c; b = x; break;
        }
        return Color.rgb(clamp(Math.round(255 * (r + m))), clamp(Math.round(255 * (g + m))), clamp(Math.round(255 * (b + m))));
    }

    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }
}
