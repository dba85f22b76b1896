/*
 * A plain settings row with no icon space. On each bind it restyles the title in the primary text
 * color and the summary in the secondary color, with sizes from the font size setting. It
 * highlights the row when its key matches the view's highlight tag and records its title and key
 * as tags.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.MarkdownFormatter;
import app.fonts.StyleableAttrs;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

public class SyncPreference extends Preference {
    /**
     * Public field holding the view from the most recent bind only.
     */
    public View itemView;

    public SyncPreference(final Context context) {
        super(context);

        setIconSpaceReserved(false);
    }

    public SyncPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.syncPreferenceAttrs);

        styledAttrs.recycle();

        setIconSpaceReserved(false);
    }

    /**
     * Alpha 60 of 255 over the link color's RGB. For example, 0xFFFF5722 becomes 0x3CFF5722.
     */
    protected int getHighlightColor() {
        int color = MonetColors.getLinkColorCurrent();

        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void T(PreferenceViewHolder view) {
        super.T(view);

        itemView = view.itemView;

        TextView title = itemView.findViewById(android.R.id.title);
        // Primary text color from MonetColors, where the switch and list rows use ColorUtils
        // instead.
        title.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.settings().fontSize));
        title.setTypeface(TypefaceManager.getTypeface(11));
        // Multi-line so long titles wrap.
        title.setSingleLine(false);

        TextView summary = itemView.findViewById(android.R.id.summary);
        summary.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.settings().fontSize));
        summary.setTypeface(TypefaceManager.getTypeface(9));

        // Matching ignores case and treats two nulls as equal, so a keyless row on an untagged
        // view is highlighted.
        String key = (String) view.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(this.getKey(), key)) {
            itemView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // Clears a highlight a reused view may still carry from another row.
            itemView.setForeground(new ColorDrawable(0));
        }

        // Written on every bind so the tags name the preference now in this view.
        view.itemView.setTag(R.id.preference_title, getTitle());
        view.itemView.setTag(R.id.preference_key, getKey());
    }
}
