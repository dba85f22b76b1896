/*
 * Inflates a divider layout as a non-selectable row with no data and no click handling; binding
 * adds nothing beyond the base class, so the layout resource alone decides its look.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;

public class DividerPreference extends Preference {

    public static final String TAG = DividerPreference.class.getSimpleName();

    public DividerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_divider);
        setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
