// Stand-in for androidx.preference.PreferenceScreen (AndroidX Preference): the root of a tree of
// preferences, shown by a PreferenceFragmentCompat.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
