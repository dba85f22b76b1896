// Stand-in for androidx.preference.SwitchPreference (AndroidX Preference): a two-state preference shown with
// a Switch at the end of its row.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SwitchPreference extends TwoStatePreference {
    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public SwitchPreference(Context context) {
        this(context, null, 0, 0);
    }

    @Override
    View onCreateWidget(ViewGroup widgetFrame) {
        // Unlike AndroidX, this stub sets no switchTextOn or switchTextOff text on the Switch.
        Switch widget = new Switch(widgetFrame.getContext());
        widget.setId(android.R.id.switch_widget);
        return widget;
    }
}
