// Stand-in for androidx.preference.MultiSelectListPreference (AndroidX Preference): picks a set of
// values out of entryValues and stores it as a string set.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreference extends DialogPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private final Set<String> mValues = new HashSet<>();

    public MultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            mEntries = attrTextArray(context, attrs, "entries");
            mEntryValues = attrTextArray(context, attrs, "entryValues");
        }
    }

    public MultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public MultiSelectListPreference(Context context) {
        this(context, null, 0, 0);
    }

    public CharSequence[] getEntries() { return mEntries; }
    public void setEntries(CharSequence[] entries) { mEntries = entries; }
    public CharSequence[] getEntryValues() { return mEntryValues; }
    public void setEntryValues(CharSequence[] entryValues) { mEntryValues = entryValues; }

    public Set<String> getValues() { return mValues; }

    public void setValues(Set<String> values) {
        mValues.clear();
        // A null set leaves the values empty here, whereas AndroidX's setValues calls addAll on it
        // and throws NullPointerException.
        if (values != null) mValues.addAll(values);
        persistStringSet(new HashSet<>(mValues));
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(android.util.AttributeSet attrs, int index) {
        CharSequence[] defaults = attrTextArray(getContext(), attrs, attrs.getAttributeName(index));
        Set<String> result = new HashSet<>();
        if (defaults != null) for (CharSequence value : defaults) result.add(value.toString());
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSetInitialValue(Object defaultValue) {
        setValues(getPersistedStringSet(defaultValue instanceof Set ? (Set<String>) defaultValue : null));
    }
}
