/*
 * Builds Material snackbars from a string resource or from text and gives them a rounded
 * background whose colors follow night mode: the current card and primary text colors from
 * MonetColors at night, fixed values by day.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.helpers.DisplayUtils;
import app.helpers.NightHelper;

public final class SnackbarStyler {
    public static Snackbar makeSnackbar(View view, int textResId, int duration) {
        return styleSnackbar(Snackbar.make(view, textResId, duration));
    }

    public static Snackbar makeSnackbarText(View view, String text, int duration) {
        return styleSnackbar(Snackbar.make(view, text, duration));
    }

    private static Snackbar styleSnackbar(Snackbar snackbar) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.toPixels(25));

        if (NightHelper.isNightModeOn()) {
            int backgroundColor = MonetColors.getCardColorCurrent();
            int textColor = MonetColors.getPrimaryTextColorCurrent();

            snackbar.setBackgroundTint(backgroundColor);
            drawable.setColor(backgroundColor);
            snackbar.setTextColor(textColor);
            snackbar.setActionTextColor(textColor);
        } else {
            snackbar.setBackgroundTint(-14671580);
            drawable.setColor(-14671580);
            snackbar.setTextColor(-1);
            snackbar.setActionTextColor(-1);
        }

        // The drawable replaces the view background, and clipping to its outline keeps the content
        // inside the rounded corners; setting both the tint and the drawable color keeps the two
        // matching.
        snackbar.getView().setBackground(drawable);
        snackbar.getView().setClipToOutline(true);
        return snackbar;
    }
}
