/*
 * Image button with the edit icon, built directly on AppCompatImageButton instead of the tinted
 * base. It gets an empty background, layer type NONE and a fixed white filter instead of a theme
 * tint.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.upload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.ButtonBackgrounds;

import app.ui.color.ColorFilterCache;

import androidx.core.view.ViewCompat;

public class EditButton extends AppCompatImageButton {
    public EditButton(Context context) {
        super(context);
        // Each constructor calls setup() after super, so the icon, scale type and filter set there
        // replace whatever the attributes passed to super produced.
        setup();
    }

    public EditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    protected void setup() {
        ButtonBackgrounds.setEmptyButtonBackground(this);
        // The (Paint) null cast selects the ViewCompat.setLayerType overload that takes a Paint.
        ViewCompat.setLayerType(this, View.LAYER_TYPE_NONE, (Paint) null);
        setImageResource(R.drawable.ic_mode_edit_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Because this class is an AppCompatImageButton, a CustomToolbar's applyContentColor
        // replaces this white filter with its own black or white choice when the button is a
        // direct child of that toolbar.
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
