/*
 * General themed preference whose text colors and icon tint follow a dark-text flag, and whose
 * text sizes follow the font size setting, on every bind. The flag comes from XML or defaults to
 * the dark-theme state. highlight marks the row and recolors the last bound view at once, and
 * later binds reapply it.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import df.ThemeUtils;

/**
 * Class representing a theme-able preference
 */
public class SyncPreference extends Preference implements Highlightable {

    public boolean highlighted;
    public View itemView;
    /**
     * Defaults to ThemeUtils.isDarkTheme() in both constructors when the XML gives no value,
     * unlike ColorPreference, which defaults to false.
     */
    boolean useDarkText;

    public SyncPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.syncPreference);

        useDarkText = a.getBoolean(1, ThemeUtils.isDarkTheme());

        // Recycled only after the flag is read, since the array cannot be used afterwards.
        a.recycle();
    }

    public SyncPreference(Context context) {
        super(context);
        useDarkText = ThemeUtils.isDarkTheme();
    }

    protected int getHighlightColor() {
        int color = ThemeColors.primary();
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        TextView titleTv = (TextView) itemView.findViewById(android.R.id.title);
        titleTv.setTextColor(ThemeColors.textPrimaryFor(getContext(), false, useDarkText));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.getInstance().fontSize));

        TextView summaryTv = (TextView) itemView.findViewById(android.R.id.summary);
        summaryTv.setTextColor(ThemeColors.textSecondaryFor(useDarkText));
        summaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.getInstance().fontSize));

        if (highlighted) {
            itemView.setBackgroundColor(getHighlightColor());
        }

        // The icon is optional; when present it is tinted with the primary color chosen by the
        // flag.
        if (getIcon() != null) {
            getIcon().setTint(ThemeColors.primaryFor(useDarkText));
        }
    }

    @Override
    public void highlight() {
        // The flag is set first so that a later bind shows the highlight even if no row exists
        // yet.
        highlighted = true;
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            O();
        }
    }
}
