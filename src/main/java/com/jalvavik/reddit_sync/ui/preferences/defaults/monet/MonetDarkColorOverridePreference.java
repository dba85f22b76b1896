/*
 * Shows one theme color override as a settings row and lets the user pick or clear it. The int
 * stored under the preference key is the override, and 0 means none. On bind the row shows the hex
 * value or an automatic label, a swatch with the override or the palette default for that key, and
 * an automatic icon only when no override exists. Tapping hands the row's state to
 * ColorOverrideClickListener. applyColorOverride opens a ColorPickerDialog seeded with the current
 * or default color whose result listener carries the key, and saveColorOverride stores the result,
 * reloads the palette and signals a theme change.
 */
package com.jalvavik.reddit_sync.ui.preferences.defaults.monet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.dialogs.ColorPickerDialog;
import app.debug.ColorUtils;
import app.fonts.MarkdownFormatter;
import app.helpers.FragmentHelper;
import app.helpers.TypefaceManager;
import app.ui.MonetColors;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.ColorView;

import listeners.ColorOverrideClickListener;
import listeners.ColorPickerResultListener;

import org.apache.commons.lang3.StringUtils;

public class MonetDarkColorOverridePreference extends Preference {

    /**
     * Set on each bind to the row's item view.
     */
    public View rootView;

    public MonetDarkColorOverridePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_color_override);

        setSummary("TODO");
    }

    /**
     * Static entry point that forwards to the given instance, since showColorPicker is private and
     * needs that instance's context.
     */
    public static void applyColorOverride(MonetDarkColorOverridePreference monetDarkColorOverridePreference, boolean hasOverride, int currentColor, String key, View view) {
        monetDarkColorOverridePreference.showColorPicker(hasOverride, currentColor, key, view);
    }

    public static void saveColorOverride(String key, int newColor) {
        persistColorOverride(key, newColor);
    }

    /**
     * Maps each of the six supported keys, dark and light, matched case-insensitively, to the
     * current palette color for that role; any other key throws, so binding a row with an unknown
     * key and no stored override fails.
     */
    private int resolveDefaultColor(String key) {
        if (key.equalsIgnoreCase("monet_override_dark_link_color")) {
            return MonetColors.getLinkColor(true);
        } else if (key.equalsIgnoreCase("monet_override_dark_primary_text_color")) {
            return MonetColors.getPrimaryTextColor(true);
        } else if (key.equalsIgnoreCase("monet_override_dark_secondary_text_color")) {
            return MonetColors.getSecondaryTextColor(true);
        } else if (key.equalsIgnoreCase("monet_override_light_link_color")) {
            return MonetColors.getLinkColor(false);
        } else if (key.equalsIgnoreCase("monet_override_light_primary_text_color")) {
            return MonetColors.getPrimaryTextColor(false);
        } else if (key.equalsIgnoreCase("monet_override_light_secondary_text_color")) {
            return MonetColors.getSecondaryTextColor(false);
        } else {
            throw new RuntimeException("Unexpected color key: " + key);
        }
    }

    private static void persistColorOverride(String key, int newColor) {
        // A color of 0 clears the string entry, so a picked color whose int is 0 (fully
        // transparent black) is stored as no override.
        if (newColor == 0) {
            SettingsSingleton.prefs().putString(key, null);
        } else {
            String hexColor = ColorUtils.toHex(newColor);
            SettingsSingleton.prefs().putString(key, hexColor);
        }
        // The int is written under the same key in both branches; onBindViewHolder reads this int,
        // and 0 makes the row show automatic theming.
        SettingsSingleton.prefs().putInt(key, newColor);

        // Reloading the palette before notifying means anything reacting to the theme change sees
        // colors that include the new override.
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    private void showColorPicker(boolean hasOverride, int currentColor, String key, View view) {
        int selectedColor;
        // With no override the dialog starts at the palette default for the key, e.g. the dark
        // link color for monet_override_dark_link_color, rather than at 0.
        if (!hasOverride) {
            selectedColor = resolveDefaultColor(key);
        } else {
            selectedColor = currentColor;
        }

        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(
                selectedColor,
                "Auto",
                false
        );

        colorPickerDialog.setListener(new ColorPickerResultListener(key));
        colorPickerDialog.show(FragmentHelper.getFragmentManager(getContext()),
                ColorPickerDialog.TAG);
    }

    protected int getHighlightColor() {
        int accentColor = MonetColors.getLinkColorCurrent();
        return Color.argb(60, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rootView = holder.itemView;

        String key = getKey();
        // 0 doubles as not set, so a stored value of 0 counts as no override.
        int currentColor = SettingsSingleton.prefs().getInt(key);
        boolean hasOverride = currentColor != 0;

        TextView title = rootView.findViewById(android.R.id.title);
        title.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleTextSize(SettingsSingleton.settings().fontSize));
        title.setTypeface(TypefaceManager.getTypeface(11));
        title.setSingleLine(false);

        TextView subtitle = rootView.findViewById(android.R.id.summary);
        subtitle.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                MarkdownFormatter.getSummaryTextSize(SettingsSingleton.settings().fontSize));
        subtitle.setTypeface(TypefaceManager.getTypeface(9));

        if (hasOverride) {
            // Same hex form that persistColorOverride writes as the string entry.
            subtitle.setText(ColorUtils.toHex(currentColor));
        } else {
            subtitle.setText("Automatic themeing enabled");
        }

        // The key comparison is case-insensitive, and a missing tag leaves the row transparent
        // unless this preference has no key either; resetting clears a highlight left on a
        // recycled row.
        String currentKey = (String) holder.itemView.getTag(R.id.preferences_key_highlight);
        if (StringUtils.equalsIgnoreCase(getKey(), currentKey)) {
            rootView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            rootView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }

        ColorView colorSwatch = holder.itemView.findViewById(
                R.id.preview_color);
        // resolveDefaultColor runs only when no override is stored, because the conditional
        // evaluates just one branch.
        colorSwatch.setColor(currentColor != 0 ? currentColor : resolveDefaultColor(
                key));

        ImageView autoIcon = holder.itemView.findViewById(
                R.id.preview_color_automatic);
        // White or black, so the icon stays readable over a light or dark swatch.
        autoIcon.setImageTintList(ColorStateList.valueOf(
                ColorUtils.isLightColorDefault(colorSwatch.getColor()) ? Color.WHITE : Color.BLACK));
        // The automatic icon is visible only without an override, marking the swatch as the
        // palette default.
        holder.itemView.findViewById(R.id.preview_color_automatic)
                .setVisibility(hasOverride ? View.GONE : View.VISIBLE);
        holder.itemView.setTag(R.id.preference_title, getTitle());
        holder.itemView.setTag(R.id.preference_key, getKey());

        // Rebuilt on each bind so the listener carries the override state and color just read.
        holder.itemView.setOnClickListener(new ColorOverrideClickListener(this, hasOverride, currentColor, key));

    }
}
