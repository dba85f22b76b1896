/*
 * Variant of CustomSmoothProgressBar that passes ColorUtils' inverse colours to b, both for the
 * default colour and for a colour derived from a theme value.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import app.helpers.ColorUtils;

public class CustomInverseSmoothProgressBar extends CustomSmoothProgressBar {
    public CustomInverseSmoothProgressBar(Context context) {
        super(context);
        // The parent constructor already dispatches to this class's useDefaultColors override, so
        // the inverse default is applied twice during construction. The second call does not
        // change the result.
        useDefaultColors();
    }

    public CustomInverseSmoothProgressBar(Context context, AttributeSet atttributeSet) {
        super(context, atttributeSet);
        useDefaultColors();
    }

    @Override
    public void useDefaultColors() {
        b(ColorUtils.getInverseDefaultColor());
    }

    @Override
    public void useColorTheme(int colors) {
        b(ColorUtils.getInverseColor(colors));
    }
}
