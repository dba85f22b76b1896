/*
 * A settings row whose widget shows a color swatch of the manual Monet theme color. On each bind
 * it restyles the title and summary from the current theme and font size, and highlights the row
 * when its key matches a tag on the item view. It also tags the view with its own title and key.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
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
import com.jalvavik.reddit_sync.ui.views.ColorView;

import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

public class ColorPreference extends Preference {
    public View itemView;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.preference_color);
    }

    /**
     * The link color's RGB at alpha 60 of 255, about 24% opaque. For example, 0xFF2196F3 becomes
     * 0x3C2196F3, since 60 is 0x3C.
     */
    protected int getHighlightColor() {
        int color = MonetColors.getLinkColorCurrent();

        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void T(PreferenceViewHolder view) {
        super.T(view);

        // Public field holding only the view from the most recent bind.
        itemView = view.itemView;

        Logger.logDebug("SETTING HERE");

        TextView title = itemView.findViewById(android.R.id.title);
        title.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.settings().fontSize));
        title.setTypeface(TypefaceManager.getTypeface(11));
        // Multi-line, so long titles wrap instead of being cut off.
        title.setSingleLine(false);

        TextView summary = itemView.findViewById(android.R.id.summary);
        summary.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.settings().fontSize));
        summary.setTypeface(TypefaceManager.getTypeface(9));

        // Matching ignores case and treats two nulls as equal. A preference without a key, bound
        // to a view with no highlight tag, is therefore highlighted too.
        String key = (String) view.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(this.getKey(), key)) {
            itemView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // A transparent foreground clears any highlight left from an earlier bind, since a
            // holder's view can be reused for another row.
            itemView.setForeground(new ColorDrawable(0));
        }

        ColorView colorView = view.itemView.findViewById(R.id.preview_color);
        // Read from the settings on every bind, so the swatch reflects the stored color as of the
        // latest bind.
        colorView.setColor(SettingsSingleton.settings().monet_manual_theme_color);

        // The tags are rewritten on each bind so that they always name the preference currently
        // shown in this view.
        view.itemView.setTag(R.id.preference_title, getTitle());
        view.itemView.setTag(R.id.preference_key, getKey());
    }
}
