/*
 * Shows a settings row with a themed title, an optional summary and a color preview, which can be
 * tinted as highlighted. The constructor reads bold, title and summary from XML attributes and
 * picks the row layout, and onBindViewHolder styles each bound row from the current theme and font
 * size. The bound row is kept in itemView so highlight can tint it at once. If no row is bound
 * yet, the highlighted flag alone makes the next bind apply the tint.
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

import com.jalvavik.reddit_sync.StyleableIds;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import df.ThemeUtils;
import com.jalvavik.reddit_sync.ui.views.ColorView;

import org.apache.commons.lang3.StringUtils;

public class NewColorPreference extends Preference implements Highlightable {
    String title, summary;
    TextView titleView, summaryView;
    ColorView previewView;
    public View itemView;
    boolean bold;
    public boolean highlighted;
    int previewColor;

    public NewColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load XML attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.syncPreference);
        // Indices follow the attribute order in StyleableIds.syncPreference.
        bold = a.getBoolean(1, false);
        title = a.getString(4);
        summary = a.getString(7);
        // Recycling returns the TypedArray to the system, so all reads must come before this call.
        a.recycle();

        setLayoutResource(R.layout.preference_new_color);
    }

    @Override
    public void highlight() {
        highlighted = true;
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            // Asks for a rebind, which runs onBindViewHolder again and reapplies the tint there.
            notifyChanged();
        }
    }

    protected int getHighlightColor() {
        int color = ThemeUtils.getAccentColor();
        // Keeps the accent's red, green and blue but sets alpha to 60 of 255, so accent 0xFF2196F3
        // becomes 0x3C2196F3.
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        titleView = itemView.findViewById(R.id.title);
        titleView.setTextColor(ThemeUtils.getTitleTextColor(getContext(), false, bold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MarkdownFormatter.getTitleTextSize(SettingsSingleton.v().fontSize));
        titleView.setText(title);

        summaryView = itemView.findViewById(R.id.summary);
        summaryView.setTextColor(ThemeUtils.getSummaryTextColor());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MarkdownFormatter.getSummaryTextSize(SettingsSingleton.v().fontSize));
        summaryView.setText(summary);
        // isEmpty is true for both null and "", so an unset summary hides the line. VISIBLE is set
        // again because a reused row may have been hidden.
        if (StringUtils.isEmpty(summary)) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
        }

        previewView = (ColorView) holder.findViewById(R.id.preview);
        // Zero counts as no color, so the layout's own preview is left as it is.
        if (previewColor != 0) {
            previewView.setBold(bold);
            previewView.setColor(previewColor);
        }

        // Applied on every bind because the row view may be new or reused.
        if (highlighted) {
            itemView.setBackgroundColor(getHighlightColor());
        }
    }

}
