// Stand-in for androidx.preference.CheckBoxPreference (AndroidX Preference): a two-state preference shown with
// a CheckBox at the end of its row.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

public class CheckBoxPreference extends TwoStatePreference {
    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Passes style attribute 0 here, where AndroidX passes the theme's checkBoxPreferenceStyle
     * attribute.
     */
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public CheckBoxPreference(Context context) {
        this(context, null, 0, 0);
    }

    @Override
    View onCreateWidget(ViewGroup widgetFrame) {
        CheckBox widget = new CheckBox(widgetFrame.getContext());
        widget.setId(android.R.id.checkbox);
        return widget;
    }
}
