/*
 * Header row for a preference screen that shows a fixed-size, themed title read from XML
 * attributes. The constructor captures the title and an optional tint flag. Each bind recolors and
 * styles the title. refreshTextColor repeats only the color step on the last bound view, without a
 * rebind.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import df.ThemeUtils;
import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

public class CategoryHeaderPreference extends Preference {

    CustomTextView titleView;
    String titleText;
    /**
     * Boxed so that null can mean the attribute was absent, in which case the plain primary color
     * is used instead of primaryFor.
     */
    Boolean tintOverride;

    public CategoryHeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.categoryHeader);

        titleText = a.getString(1);

        // Only set when the XML gives a value, so the field stays null otherwise.
        if (a.hasValue(0)) {
            tintOverride = a.getBoolean(0, ThemeUtils.isDarkTheme());
        }

        a.recycle();

        x0(R.layout.preference_category_header);

        r0(false);
    }

    /**
     * Does nothing until onBindViewHolder has cached titleView.
     */
    public void refreshTextColor() {
        if (titleView != null) {
            if (tintOverride != null) {
                titleView.setTextColor(ThemeColors.primaryFor(tintOverride));
            } else {
                titleView.setTextColor(ThemeColors.primary());
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        titleView = (CustomTextView) holder.findViewById(R.id.title_textview);
        titleView.setText(titleText);
        // Fixed at 12dip, unlike the other preferences here, which scale with the font size
        // setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (tintOverride != null) {
            titleView.setTextColor(ThemeColors.primaryFor(tintOverride));
        } else {
            titleView.setTextColor(ThemeColors.primary());
        }
        titleView.setTypeface(TypefaceManager.getTypeface(13));
        titleView.setPadding(DisplayUtils.dpToPx(10), 0, 0, 0);
    }
}
