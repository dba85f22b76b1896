/*
 * A non-clickable settings heading. Its title comes from a custom styled attribute and is drawn in
 * the current link color, at a size that follows the font size setting.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.fonts.MarkdownFormatter;
import app.fonts.StyleableAttrs;
import app.helpers.NightHelper;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

public class CategoryHeaderPreference extends Preference {
    String title;
    Boolean enabledFlag;
    BaseTextView titleView;

    public CategoryHeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.categoryHeaderAttrs);
        // Index 1 of categoryHeaderAttrs holds the title; a missing attribute leaves it null.
        title = styledAttrs.getString(1);

        // enabledFlag stays null unless attribute 0 is set. The night-mode value is only a
        // fallback for when the set value cannot be read as a boolean.
        if (styledAttrs.hasValue(0)) {
            enabledFlag = styledAttrs.getBoolean(0, NightHelper.isNightModeOn());
        }

        // The TypedArray must be recycled once read; the fields above already hold what was needed
        // from it.
        styledAttrs.recycle();

        setLayoutResource(R.layout.preference_category_header);
        // Disabled so the heading cannot be clicked like a setting.
        setEnabled(false);
        setIconSpaceReserved(false);
    }

    /**
     * Title text, size, color and typeface are reapplied on every bind, so a changed font size or
     * theme color shows the next time the heading is bound.
     */
    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);

        titleView = (BaseTextView) holder.findViewById(R.id.title_textview);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.settings().fontSize));
        titleView.setTextColor(MonetColors.getLinkColorCurrent());
        titleView.setTypeface(TypefaceManager.getTypeface(11));
    }
}
