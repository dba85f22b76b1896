/*
 * Switch preference that restyles its switch, title and summary from theme colors on every bind
 * and can be highlighted. The thumb and the track each get a three-state ColorStateList built from
 * textSecondary, primary and onPrimary. The flag set by highlight is reapplied on later binds, and
 * the row view kept from the last bind is recolored at once.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import app.debug.ColorUtils;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class SyncCheckBoxPreference extends SwitchPreferenceCompat implements Highlightable {

    public View itemView;
    /**
     * Reapplied on each bind once set.
     */
    public boolean highlighted;

    /**
     * All four constructors only delegate to SwitchPreferenceCompat.
     */
    public SyncCheckBoxPreference(Context context) {
        super(context);
    }

    public SyncCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SyncCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        // Recolor the switch
        int colorNormal = ThemeColors.textSecondary();
        // Despite its name, this holds the primary color, which is what the checked state uses
        // below.
        int colorInactive = ThemeColors.primary();
        int colorActive = ThemeColors.onPrimary();

        // Three mixes of textSecondary and onPrimary at ratios 0.8, 0.5 and 0.9, used for the
        // unchecked thumb, the unchecked track and the disabled state.
        int darkUncheckedThumb = ColorUtils.blend(colorNormal, colorActive, 0.8f);
        int darkUncheckedTrack = ColorUtils.blend(colorNormal, colorActive, 0.5f);
        int darkDisabled = ColorUtils.blend(colorNormal, colorActive, 0.9f);

        // A ColorStateList picks the first matching entry. Disabled therefore comes first and wins
        // even when checked. The empty spec matches any state, so it must stay last as the
        // fallback.
        ColorStateList thumbStateList = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_enabled }, //disabled
                        new int[] { android.R.attr.state_checked }, //on
                        new int[0]  //off
                },
                new int[]{
                        darkDisabled, // Disabled
                        colorInactive, // ON
                        darkUncheckedThumb //Off
                }
        );

        // Looked up by id inside the row; the same widget is fetched again for the track.
        SwitchCompat scw = (SwitchCompat) holder.findViewById(R.id.switchWidget);

        scw.u(thumbStateList);

        // Same state order as the thumb; only the checked color differs, being the primary passed
        // through withAlpha with 63.
        ColorStateList trackStateList = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_enabled }, //disabled
                        new int[] { android.R.attr.state_checked }, //on
                        new int[0]  //off
                },
                new int[]{
                        darkDisabled, // Disabled
                        ColorUtils.withAlpha(colorInactive, 63), // ON
                        darkUncheckedTrack //Off
                }
        );

        ((SwitchCompat) holder.findViewById(R.id.switchWidget)).v(trackStateList);

        TextView titleTv = (TextView) itemView.findViewById(android.R.id.title);
        titleTv.setTextColor(ThemeColors.textPrimary(getContext(), false));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.getInstance().fontSize));
        // Lets long titles wrap onto several lines.
        titleTv.setSingleLine(false);

        TextView summaryTv = (TextView) itemView.findViewById(android.R.id.summary);
        summaryTv.setTextColor(ThemeColors.textSecondary());
        summaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.getInstance().fontSize));

        if (highlighted) {
            itemView.setBackgroundColor(getHighlightColor());
        }
    }

    /**
     * Same 60-alpha primary as the other highlightable preferences; a primary of 0xFF2196F3 gives
     * 0x3C2196F3.
     */
    protected int getHighlightColor() {
        int color = ThemeColors.primary();
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void highlight() {
        // Stored first so that a bind happening later still shows the highlight.
        highlighted = true;
        if (itemView != null) {
            itemView.setBackgroundColor(getHighlightColor());
            O();
        }
    }
}
