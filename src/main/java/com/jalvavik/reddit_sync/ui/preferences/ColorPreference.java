/*
 * Preference row that shows a color swatch beside its title and can be highlighted. The color
 * lives in a field and is pushed into the ColorView preview whenever one is bound. highlight sets
 * a flag that each later bind reapplies, and recolors the stored row view at once if one exists.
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
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.ColorView;

public class ColorPreference extends Preference implements Highlightable {

    /**
     * Zero is treated as unset, and bind then leaves the preview untouched.
     */
    int color;
    public boolean selected;
    public View itemView;
    ColorView previewView;
    boolean useDarkText;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.syncPreference);

        // Defaults to false when the attribute is missing.
        useDarkText = a.getBoolean(1, false);

        a.recycle();

        H0(R.layout.preference_color);
    }

    public int getColor() {
        return color;
    }

    /**
     * Primary color at alpha 60 of 255, about 24% opaque; a primary of 0xFF2196F3 yields
     * 0x3C2196F3.
     */
    protected int getHighlightColor() {
        int color = ThemeColors.primary();
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }


    /**
     * Before the first bind previewView is null, so the value is only stored and is applied when
     * the row binds.
     */
    public void setColor(int color) {
        this.color = color;
        if (previewView != null) {
            previewView.setColor(color);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Kept so that highlight can recolor the row outside a bind.
        itemView = holder.itemView;

        TextView titleTv = (TextView) itemView.findViewById(android.R.id.title);
        titleTv.setTextColor(ThemeColors.textPrimaryFor(getContext(), false, useDarkText));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.getInstance().fontSize));

        TextView summaryTv = (TextView) itemView.findViewById(android.R.id.summary);
        summaryTv.setTextColor(ThemeColors.textSecondaryFor(useDarkText));
        summaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.getInstance().fontSize));

        if (selected) {
            itemView.setBackgroundColor(getHighlightColor());
        }

        // Set the color preview
        previewView = (ColorView) holder.findViewById(R.id.preview_color);
        if (color != 0) {
            previewView.setOutlined(useDarkText);
            previewView.setColor(color);
        }

        if (getIcon() != null) {
            getIcon().setTint(ThemeColors.primaryFor(useDarkText));
        }
    }

    @Override
    public void highlight() {
        // Set first so that a later bind applies the highlight too, even if no view is bound yet.
        selected = true;
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            O();
        }
    }
}
