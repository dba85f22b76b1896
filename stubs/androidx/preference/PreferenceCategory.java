// Stand-in for androidx.preference.PreferenceCategory (AndroidX Preference): a titled group whose
// children are shown as rows right under its header row.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSelectable(false);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public PreferenceCategory(Context context) {
        this(context, null, 0, 0);
    }

    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
    }
}
