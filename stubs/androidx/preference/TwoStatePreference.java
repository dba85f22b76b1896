// Stand-in for androidx.preference.TwoStatePreference (AndroidX Preference): an on/off preference
// stored as a boolean; a click toggles it when the change listener agrees.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

public abstract class TwoStatePreference extends Preference {
    boolean mChecked;
    private boolean mCheckedSet;
    private CharSequence mSummaryOn;
    private CharSequence mSummaryOff;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            mSummaryOn = attrText(context, attrs, "summaryOn");
            mSummaryOff = attrText(context, attrs, "summaryOff");
        }
    }

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TwoStatePreference(Context context) {
        this(context, null, 0, 0);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the state, stores it and redraws the row. */
    public void setChecked(boolean checked) {
        boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mCheckedSet = true;
            persistBoolean(checked);
            if (changed) {
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    public void setChecked2(boolean checked) { setChecked(checked); }

    public void setSummaryOn(CharSequence summary) { mSummaryOn = summary; notifyChanged(); }
    public void setSummaryOff(CharSequence summary) { mSummaryOff = summary; notifyChanged(); }

    @Override
    protected void onClick() {
        boolean newValue = !isChecked();
        if (callChangeListener(newValue)) setChecked(newValue);
    }

    @Override
    public boolean shouldDisableDependents() {
        // AndroidX inverts this test when disableDependentsState is set, so dependents are
        // disabled while checked. This stub always disables them while unchecked.
        return !mChecked || super.shouldDisableDependents();
    }

    @Override
    protected Object onGetDefaultValue(AttributeSet attrs, int index) {
        return attrBoolean(getContext(), attrs, attrs.getAttributeName(index), false);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setChecked(getPersistedBoolean(defaultValue instanceof Boolean ? (Boolean) defaultValue : false));
    }

    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        CharSequence stateSummary = mChecked ? mSummaryOn : mSummaryOff;
        if (summary != null && !TextUtils.isEmpty(stateSummary)) {
            summary.setText(stateSummary);
            summary.setVisibility(View.VISIBLE);
        }
        View toggle = findToggle(holder.itemView);
        // AndroidX puts its own listener on the widget here, so a flip made on the widget still
        // goes through callChangeListener and setChecked. This stub leaves the listener cleared.
        if (toggle instanceof CompoundButton) ((CompoundButton) toggle).setOnCheckedChangeListener(null);
        if (toggle instanceof Checkable) ((Checkable) toggle).setChecked(mChecked);
        if (toggle != null) {
            // the row takes the clicks; the toggle only shows the state
            toggle.setClickable(false);
            toggle.setFocusable(false);
        }
    }

    /** The row's check box or switch: by the usual ids, else the first checkable view. */
    static View findToggle(View view) {
        View byId = view.findViewById(android.R.id.checkbox);
        if (byId == null) byId = view.findViewById(android.R.id.switch_widget);
        if (byId != null) return byId;
        if (view instanceof Checkable) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findToggle(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
