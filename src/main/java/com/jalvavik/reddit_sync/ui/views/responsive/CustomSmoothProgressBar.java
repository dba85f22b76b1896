/*
 * SmoothProgressBar subclass whose colours come from ColorUtils. Both constructors start it on the
 * default colour, and useColorTheme switches it to a colour derived from the int it is given.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import app.helpers.ColorUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class CustomSmoothProgressBar extends SmoothProgressBar {
    public CustomSmoothProgressBar(Context context) {
        super(context);
        // This runs after super, so it replaces any colour set up during the library's
        // construction.
        useDefaultColors();
    }

    public CustomSmoothProgressBar(Context context, AttributeSet atttributeSet) {
        super(context, atttributeSet);
        useDefaultColors();
    }

    public void useDefaultColors() {
        b(ColorUtils.getDefaultColor());
    }

    public void useColorTheme(int colors) {
        b(ColorUtils.getThemeColor(colors));
    }
}
