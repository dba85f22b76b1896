/*
 * List preference whose title and summary follow the theme's default text colors and the font size
 * setting on each bind, and which can be highlighted. highlight records a flag that later binds
 * reapply, and recolors the row at once if one has been bound.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class SyncListPreference extends ListPreference implements Highlightable {

    public boolean highlighted;
    /**
     * Last bound row, or null before the first bind.
     */
    public View itemView;

    public SyncListPreference(Context context) {
        super(context);
    }

    public SyncListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SyncListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        TextView titleTv = (TextView) itemView.findViewById(android.R.id.title);
        // Uses the plain textPrimary and textSecondary, with no dark-text override as in
        // SyncPreference.
        titleTv.setTextColor(ThemeColors.textPrimary(getContext(), false));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.getInstance().fontSize));

        TextView summaryTv = (TextView) itemView.findViewById(android.R.id.summary);
        summaryTv.setTextColor(ThemeColors.textSecondary());
        summaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.getInstance().fontSize));

        if (highlighted) {
            itemView.setBackgroundColor(getHighlightColor());
        }
    }

    /**
     * Primary color with alpha 60; the color's own alpha is discarded, so 0x802196F3 also yields
     * 0x3C2196F3.
     */
    protected int getHighlightColor() {
        int color = ThemeColors.primary();
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void highlight() {
        // Set before the null check so that a highlight requested before binding still shows once
        // the row binds.
        highlighted = true;
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            O();
        }
    }
}
