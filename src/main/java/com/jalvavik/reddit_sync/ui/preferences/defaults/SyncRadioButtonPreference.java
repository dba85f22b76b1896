/*
 * Renders a settings row as a radio button whose checked state lives in the local field rather
 * than in the two-state base class. onBindViewHolder styles the title and summary from the app
 * font size and theme colors, and syncs the bound radio button with that field. It tints the row
 * when its key matches the one stored in the row's highlight tag, and tags the row with its title
 * and key.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.TwoStatePreference;

import app.helpers.TypefaceManager;
import app.helpers.ViewPadding;
import app.fonts.MarkdownFormatter;
import app.ui.MonetColors;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;

import org.apache.commons.lang3.StringUtils;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class SyncRadioButtonPreference extends TwoStatePreference {
    public View rootView;
    /**
     * Set on each bind and kept so setChecked can update a row already on screen; null until the
     * first bind.
     */
    CustomMaterialRadioButton radioButton;
    boolean checked;

    public SyncRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_radio_button);

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values are skipped, and the superclass version is not called, so only this field
        // and the bound button change here.
        if (this.checked != checked) {
            this.checked = checked;

            if (radioButton != null) {
                radioButton.setChecked(checked);
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        rootView = holder.itemView;

        ViewPadding.setHorizontalPadding(rootView, 16, 16);

        radioButton = rootView.findViewById(R.id.radio_button);
        radioButton.setChecked(checked);

        TextView title = rootView.findViewById(android.R.id.title);
        title.setTextColor(ThemeColors.getTextColor(getContext(), false));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleTextSize(SettingsSingleton.settings().fontSize));
        title.setSingleLine(false);
        title.setTypeface(TypefaceManager.getTypeface(9));

        TextView description = rootView.findViewById(android.R.id.summary);
        description.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummaryTextSize(SettingsSingleton.settings().fontSize));
        description.setTypeface(TypefaceManager.getTypeface(9));

        // The highlight key comes from the row view's tag and is compared case-insensitively; a
        // missing tag leaves the row transparent unless this preference has no key either.
        String currentKey = (String) holder.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(getKey(), currentKey)) {
            rootView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // Resetting to transparent matters because recycled rows can still carry an earlier
            // highlight.
            rootView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }

        holder.itemView.setTag(R.id.preference_title, getTitle());
        holder.itemView.setTag(R.id.preference_key, getKey());
    }

    protected int getHighlightColor() {
        int accentColor = MonetColors.getLinkColorCurrent();
        // Keeps the link color's RGB and sets alpha to 60 of 255, about 24% opacity; e.g.
        // 0xFF2196F3 becomes 0x3C2196F3.
        return Color.argb(60, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Returning null saves no state for this preference, so after recreation the checked field
        // starts false until setChecked is called.
        return null;
    }
}
