package app.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.MonetColors;

public final class ColorUtils {
    /**
     * Scales each RGB channel by fraction and truncates. Alpha is dropped, so the result is
     * opaque. Example: (200, 100, 50) at 0.6 gives (120, 60, 30).
     */
    public static int darken(int color, float fraction) {
        return Color.rgb(Math.max(0, (int) (Color.red(color) * fraction)), Math.max(0, (int) (Color.green(color) * fraction)), Math.max(0, (int) (Color.blue(color) * fraction)));
    }

    public static int getBackgroundColor() {
        int color = MonetColors.getCardColorCurrent();
        // On API 26 and below a card colour of -1 is swapped for a fixed fallback; newer versions
        // keep it.
        return color == -1 && Build.VERSION.SDK_INT <= 26 ? -16777216 : color;
    }

    public static int getBackgroundColorForMode(boolean preferDarkMode) {
        int color = MonetColors.getCardColor(preferDarkMode);
        return color == -1 && Build.VERSION.SDK_INT <= 26 ? -16777216 : color;
    }

    public static Drawable createPrimaryColorDrawable(Context context) {
        // The fill is the theme primary colour scaled to 60% per channel.
        int color = darken(SettingsSingleton.getInstance().getTheme().primaryColor, 0.6f);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, 3, 1);
        return new LayerDrawable(new Drawable[]{clipDrawable});
    }
}
