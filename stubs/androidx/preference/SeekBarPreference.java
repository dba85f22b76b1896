// Stand-in for androidx.preference.SeekBarPreference (AndroidX Preference): an int between min and
// max, set with a SeekBar in the row and stored as an int.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference {
    private int mMin;
    private int mMax = 100;
    private int mValue;
    private boolean mShowSeekBarValue;

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            mMin = attrInt(context, attrs, "min", 0);
            mMax = attrInt(context, attrs, "max", 100);
            mShowSeekBarValue = attrBoolean(context, attrs, "showSeekBarValue", false);
        }
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public SeekBarPreference(Context context) {
        this(context, null, 0, 0);
    }

    public int getMin() { return mMin; }
    /**
     * AndroidX keeps min at most max, keeps max at least min, and notifies only on a real change.
     * This stub stores and notifies whatever it is given.
     */
    public void setMin(int min) { mMin = min; notifyChanged(); }
    public int getMax() { return mMax; }
    public void setMax(int max) { mMax = max; notifyChanged(); }
    public int getValue() { return mValue; }

    public void setValue(int value) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (value != mValue) {
            mValue = value;
            persistInt(value);
            notifyChanged();
        }
    }

    @Override
    protected Object onGetDefaultValue(AttributeSet attrs, int index) {
        return attrInt(getContext(), attrs, attrs.getAttributeName(index), 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : 0));
    }

    @Override
    View onCreateWidget(ViewGroup widgetFrame) {
        SeekBar seekBar = new SeekBar(widgetFrame.getContext());
        seekBar.setId(android.R.id.progress);
        seekBar.setMinimumWidth((int) (160 * widgetFrame.getResources().getDisplayMetrics().density));
        return seekBar;
    }

    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);
        View view = holder.findViewById(android.R.id.progress);
        if (!(view instanceof SeekBar)) return;
        SeekBar seekBar = (SeekBar) view;
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(mMax - mMin);
        seekBar.setProgress(mValue - mMin);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (mShowSeekBarValue && summary != null) {
            summary.setText(String.valueOf(mValue));
            summary.setVisibility(View.VISIBLE);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // AndroidX handles user-driven changes here: it refreshes the value label and stores
            // the value when updatesContinuously is set or no drag is under way. This stub does
            // nothing until the touch ends.
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int newValue = bar.getProgress() + mMin;
                if (newValue != mValue) {
                    if (callChangeListener(newValue)) setValue(newValue);
                    else bar.setProgress(mValue - mMin);
                }
            }
        });
    }
}
