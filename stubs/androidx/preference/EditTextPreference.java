// Stand-in for androidx.preference.EditTextPreference (AndroidX Preference): a text value edited in
// a dialog and stored as a string.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EditTextPreference extends DialogPreference {
    private String mText;

    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public EditTextPreference(Context context) {
        this(context, null, 0, 0);
    }

    public String getText() { return mText; }

    public void setText(String text) {
        boolean wasBlocking = shouldDisableDependents();
        mText = text;
        persistString(text);
        boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) notifyDependencyChange(isBlocking);
        notifyChanged();
    }

    @Override
    public boolean shouldDisableDependents() {
        return TextUtils.isEmpty(mText) || super.shouldDisableDependents();
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A default that is not a string becomes text through toString here, where AndroidX casts
        // it to String and throws.
        setText(getPersistedString(defaultValue == null ? null : defaultValue.toString()));
    }
}
