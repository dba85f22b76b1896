package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpers.NightHelper;
import app.ui.MonetColors;

/**
 * Wraps a text field: passes the hint to it and shows an error message under it, coloured for
 * the mode it is shown in.
 */
public class CustomTextInputLayout extends LinearLayout {
    private TextView errorView;
    private boolean nightMode;

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nightMode = NightHelper.isNightModeOn();
    }

    /**
     * The first text field among the children, or null.
     */
    private EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        return null;
    }

    public void setHint(CharSequence hint) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void applyTheme(boolean nightMode) {
        this.nightMode = nightMode;
        if (errorView != null) {
            errorView.setTextColor(MonetColors.getErrorColor(nightMode));
        }
    }

    /**
     * Shows the message under the field; null hides it.
     */
    public void setErrorText(CharSequence error) {
        if (error == null) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            return;
        }
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(MonetColors.getErrorColor(nightMode));
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }
}
