// Stand-in for androidx.preference.SwitchPreferenceCompat (AndroidX Preference): a two-state preference shown with
// a Switch at the end of its row.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SwitchPreferenceCompat extends TwoStatePreference {
    public SwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public SwitchPreferenceCompat(Context context) {
        this(context, null, 0, 0);
    }

    @Override
    View onCreateWidget(ViewGroup widgetFrame) {
        // This stub builds a platform Switch, where AndroidX uses appcompat's SwitchCompat.
        Switch widget = new Switch(widgetFrame.getContext());
        widget.setId(android.R.id.switch_widget);
        return widget;
    }
}
