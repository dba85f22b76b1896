package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.ui.MonetColors;

/**
 * Text field whose text and hint take the theme's text colours.
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(MonetColors.getPrimaryTextColorCurrent());
        setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
    }
}
