/*
 * A preference row that shows a radio button and can tint its row with a translucent accent color.
 * The checked and highlighted states are kept in fields on the preference, so they survive the row
 * being rebound. Each bind looks up the row's views again, reapplies both states, and styles the
 * title and summary from the current theme colors and font-size setting. If setChecked2 or
 * highlight is called before the first bind, it only records the flag, and the bind applies it
 * later.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;

public class SyncRadioButtonPreference extends Preference implements Highlightable {
    CustomMaterialRadioButton radioButton;
    /**
     * The source of truth for the checked state; the radio button only mirrors it once bound.
     */
    boolean checked;
    /**
     * Kept from the last bind so highlight can recolor the row after it is shown.
     */
    public View itemView;
    public boolean highlighted;

    public SyncRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set the custom layout
        H0(R.layout.preference_radio_button);
    }

    public boolean isChecked() {
        return checked;
    }

    protected int getHighlightColor() {
        // Keeps the accent's red, green and blue and sets alpha to 60 of 255. For example, accent
        // 0xFF2196F3 becomes 0x3C2196F3.
        int accent = ThemeColors.getCurrentAccentColor();
        return Color.argb(60, Color.red(accent), Color.green(accent), Color.blue(accent));
    }

    public void setChecked2(boolean checked) {
        this.checked = checked;
        // The radio button is null until the first bind, so only the field changes before then.
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        itemView = holder.itemView;

        // Assign the radio button and update the state
        radioButton = (CustomMaterialRadioButton) itemView.findViewById(R.id.radio_button);
        // The field is copied onto a freshly bound button, because the view may be recycled from
        // another row.
        radioButton.setChecked(checked);

        TextView title = (TextView) itemView.findViewById(android.R.id.title);
        title.setTextColor(ThemeColors.getCurrentPrimaryTextColor(getContext(), false));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, MarkdownFormatter.getTitleSize(SettingsSingleton.v().fontSize));
        title.setSingleLine(false);

        TextView info = (TextView) itemView.findViewById(android.R.id.summary);
        info.setTextColor(ThemeColors.getCurrentSecondaryTextColor());
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, MarkdownFormatter.getSummarySize(SettingsSingleton.v().fontSize));

        if (highlighted) {
            itemView.setBackgroundColor(getHighlightColor());
        }
    }

    @Override
    public void highlight() {
        highlighted = true;
        // Before the first bind there is no view to color, so only the flag is set and
        // onBindViewHolder applies it.
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            O();
        }
    }
}
