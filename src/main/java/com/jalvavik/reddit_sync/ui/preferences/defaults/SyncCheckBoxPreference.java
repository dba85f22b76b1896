/*
 * A switch preference with a custom switch widget that gets the same bind-time styling as the
 * other rows in this package. The title and summary follow the theme and font size, the row is
 * highlighted when its key matches the view's highlight tag, and the view is tagged with its title
 * and key. Every constructor runs initPreference, so no creation path reserves icon space.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.MarkdownFormatter;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

import app.helpers.ColorUtils;

public class SyncCheckBoxPreference extends SwitchPreferenceCompat {
    public SyncCheckBoxPreference(final Context context) {
        super(context);
        initPreference();
    }

    public SyncCheckBoxPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public SyncCheckBoxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPreference();
    }

    public SyncCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference();
    }

    /**
     * Common setup shared by all constructors.
     */
    private void initPreference() {
        setIconSpaceReserved(false);
        setWidgetLayoutResource(R.layout.preference_material_switch);
    }
    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);

        // The title color comes from ColorUtils, not from the MonetColors primary text color that
        // SyncPreference uses.
        TextView title = holder.itemView.findViewById(android.R.id.title);
        title.setTextColor(ColorUtils.getTextColor(getContext(), false));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.settings().fontSize));
        title.setTypeface(TypefaceManager.getTypeface(11));
        // Wrapping is allowed so long switch titles are not cut off.
        title.setSingleLine(false);

        TextView summary = holder.itemView.findViewById(android.R.id.summary);
        summary.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.settings().fontSize));
        summary.setTypeface(TypefaceManager.getTypeface(9));

        // Case is ignored and two nulls count as equal, so a keyless switch on a view with no
        // highlight tag is highlighted.
        String key = (String) holder.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(this.getKey(), key)) {
            holder.itemView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // Resets the foreground to transparent, because a reused view may still carry another
            // row's highlight.
            holder.itemView.setForeground(new ColorDrawable(0));
        }

        // Refreshed on every bind so the tags match the switch now shown in this view.
        holder.itemView.setTag(R.id.preference_title, getTitle());
        holder.itemView.setTag(R.id.preference_key, getKey());
    }

    /**
     * Alpha 60 of 255 over the link color's RGB. For example, a link color of 0xFF3F51B5 gives
     * 0x3C3F51B5.
     */
    protected int getHighlightColor() {
        int color = MonetColors.getLinkColorCurrent();

        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }
}
