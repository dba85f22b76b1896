package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import app.helpers.NightHelper;
import app.ui.MonetColors;

/**
 * The text field inside a CustomTextInputLayout. It can suggest entries from an adapter
 * (setAdapter) and colours its text for the mode it is shown in.
 */
public class CustomTextInputEditText extends AutoCompleteTextView {
    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(NightHelper.isNightModeOn());
    }

    public void applyTheme(boolean nightMode) {
        setTextColor(MonetColors.getPrimaryTextColor(nightMode));
        setHintTextColor(MonetColors.getHintColor(nightMode));
        setBackgroundTintList(ColorStateList.valueOf(MonetColors.getAccentColor(nightMode)));
    }
}
