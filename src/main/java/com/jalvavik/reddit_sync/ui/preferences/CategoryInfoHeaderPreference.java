/*
 * Shows a disabled caption row in a preferences list. The constructor reads a title from the XML
 * attributes once. Each bind puts that title into the layout's text view, styled from the current
 * font-size setting and theme colors.
 */
package com.jalvavik.reddit_sync.ui.preferences;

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
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

public class CategoryInfoHeaderPreference extends Preference {
    String title;

    BaseTextView titleView;

    public CategoryInfoHeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The title is read only here and kept in title, so every later bind shows the same text
        // for this instance.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.categoryInfoHeaderPreference);

        title = ta.getString(1);

        // The TypedArray must be recycled right after the read, and no attribute may be read from
        // ta after this line.
        ta.recycle();

        // Set the layout
        setLayoutResource(R.layout.preference_category_info_header);
        // Disabling keeps the row from reacting to taps, so it behaves as a label rather than a
        // selectable item.
        setEnabled(false);

        setIconSpaceReserved(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        titleView = (BaseTextView) holder.findViewById(R.id.title_textview);
        titleView.setText(title);

        // Size, color and typeface are reapplied on each bind, so a redrawn row picks up the
        // current font size and palette.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSmallTextSize(SettingsSingleton.settings().fontSize));
        titleView.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        titleView.setTypeface(TypefaceManager.getTypeface(9));
    }
}
