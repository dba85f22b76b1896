// Stand-in for androidx.preference.ListPreference (AndroidX Preference): picks one value out of
// entryValues (labelled by entries) and stores it as a string.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;
    private boolean mValueSet;

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            mEntries = attrTextArray(context, attrs, "entries");
            mEntryValues = attrTextArray(context, attrs, "entryValues");
        }
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ListPreference(Context context) {
        this(context, null, 0, 0);
    }

    public CharSequence[] getEntries() { return mEntries; }
    public void setEntries(CharSequence[] entries) { mEntries = entries; }
    public void setEntries(int entriesResId) { setEntries(getContext().getResources().getTextArray(entriesResId)); }
    public CharSequence[] getEntryValues() { return mEntryValues; }
    public void setEntryValues(CharSequence[] entryValues) { mEntryValues = entryValues; }
    public void setEntryValues(int entryValuesResId) { setEntryValues(getContext().getResources().getTextArray(entryValuesResId)); }

    public String getValue() { return mValue; }

    /** Sets the chosen value, stores it and redraws the row. */
    public void setValue(String value) {
        boolean changed = !TextUtils.equals(mValue, value);
        if (changed || !mValueSet) {
            mValue = value;
            mValueSet = true;
            persistString(value);
            if (changed) notifyChanged();
        }
    }

    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (TextUtils.equals(mEntryValues[i].toString(), value)) return i;
            }
        }
        return -1;
    }

    /**
     * This class does not override getSummary here, so a summary containing %s is shown as
     * written; AndroidX fills it with this entry.
     */
    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    public void setValueIndex(int index) {
        if (mEntryValues != null) setValue(mEntryValues[index].toString());
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString(defaultValue == null ? null : defaultValue.toString()));
    }
}
