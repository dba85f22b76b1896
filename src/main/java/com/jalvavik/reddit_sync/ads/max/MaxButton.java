/*
 * A highlight button inflated from XML that takes typeface index 3 from TypefaceManager and starts
 * out in the selected state.
 */
package com.jalvavik.reddit_sync.ads.max;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetContentHighlightButton;

import app.helpers.TypefaceManager;

public class MaxButton extends MonetContentHighlightButton {

    public MaxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceManager.getTypeface(3));
        setSelected(true);
    }

}
