/*
 * Vertical LinearLayout padded 24dp on the left, right and bottom with no top padding;
 * clipToPadding is off, so children may draw into that padding.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.helpers.DisplayUtils;

public class FabWrapper extends LinearLayout {
    public FabWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipToPadding(false);
        int side = DisplayUtils.dpToPxInt(24);
        setPadding(side, 0, side, side);
    }
}
