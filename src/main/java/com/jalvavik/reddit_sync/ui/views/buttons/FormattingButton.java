/*
 * Image button with the themed button background, tinted white at night and black by day. Its icon
 * comes from a resource attribute in XML.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.fonts.StyleableAttrs;
import app.helpers.ButtonBackgrounds;
import app.helpers.NightHelper;
import app.ui.color.ColorFilterCache;

public class FormattingButton extends AppCompatImageButton {
    public FormattingButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Styling runs before the attributes are read, which is fine because the background and
        // tint don't depend on them.
        applyStyling();

        // Getting xml attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.formattingButton);

        // A missing attribute yields 0.
        int resourceId = a.getResourceId(0, 0);

        // With no resource, the image stays as the superclass constructor set it, and the tint
        // still applies to it.
        if (resourceId != 0) {
            setImageResource(resourceId);
        }

        a.recycle();
    }

    private void applyStyling() {
        ButtonBackgrounds.setButtonBackground(getContext(), this);

        if (NightHelper.isNightModeOn()) {
            setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
        } else {
            setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
        }
    }
}
