/*
 * A list preference restyled on each bind like the other rows here. The title uses the ColorUtils
 * text color, the summary uses the theme's secondary color, and both follow the font size setting.
 * It highlights the row when its key matches the view's highlight tag and records its title and
 * key as tags.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.MarkdownFormatter;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

import app.helpers.ColorUtils;

public class SyncListPreference extends ListPreference {
    public View itemView;

    public SyncListPreference(final Context context) {
        super(context);
    }

    public SyncListPreference(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this two-argument constructor removes the icon space; the other three keep whatever
        // the superclass sets.
        setIconSpaceReserved(false);
    }

    public SyncListPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public SyncListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void T(PreferenceViewHolder view) {
        super.T(view);

        // Public field that only ever holds the view from the latest bind.
        itemView = view.itemView;

        TextView title = itemView.findViewById(android.R.id.title);
        // The title color comes from ColorUtils rather than MonetColors, matching
        // SyncCheckBoxPreference.
        title.setTextColor(ColorUtils.getTextColor(getContext(), false));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.settings().fontSize));
        title.setTypeface(TypefaceManager.getTypeface(11));
        // Multi-line, so long list titles wrap.
        title.setSingleLine(false);

        TextView summary = itemView.findViewById(android.R.id.summary);
        summary.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.settings().fontSize));
        summary.setTypeface(TypefaceManager.getTypeface(9));

        // Case is ignored and a null tag equals a null key, so a keyless list row on an untagged
        // view is highlighted.
        String key = (String) view.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(this.getKey(), key)) {
            itemView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // A transparent foreground wipes a highlight that a reused view may still show.
            itemView.setForeground(new ColorDrawable(0));
        }

        // Tags are rewritten per bind so they always describe this preference.
        view.itemView.setTag(R.id.preference_title, getTitle());
        view.itemView.setTag(R.id.preference_key, getKey());
    }

    /**
     * Alpha 60 of 255 keeps the link color's RGB. For example, 0xFF009688 gives 0x3C009688.
     */
    protected int getHighlightColor() {
        int color = MonetColors.getLinkColorCurrent();

        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }
}
