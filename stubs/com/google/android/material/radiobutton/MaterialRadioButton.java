// Stand-in for com.google.android.material.radiobutton.MaterialRadioButton (Material Components):
// the AppCompat radio button, with the button tinted by a colour list.
package com.google.android.material.radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class MaterialRadioButton extends AppCompatRadioButton {
    public MaterialRadioButton(Context context) { super(context); }
    public MaterialRadioButton(Context context, AttributeSet attrs) { super(context, attrs); }
    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setUseMaterialThemeColors(boolean use) {
        if (!use) setButtonTintList(null);
    }
}
