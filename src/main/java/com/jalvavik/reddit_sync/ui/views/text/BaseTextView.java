/*
 * Text view whose typeface, size and color come from three integer indexes. The indexes can be
 * passed directly, read from layout attributes, or filled from per-layout settings entries chosen
 * by a string key. applyTextStyle resolves all three after the indexes are set, while refresh
 * later re-resolves only the color, so font and size changes in settings need a new view. Color
 * also depends on the highlighted, muted and lightBackground flags, and setHighlighted saves the
 * earlier color so it can be restored.
 */
package com.jalvavik.reddit_sync.ui.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.TypefaceManager;

import app.video.Refreshable;

import app.fonts.StyleableAttrs;
import app.fonts.MarkdownFormatter;

import app.ui.MonetColors;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class BaseTextView extends AppCompatTextView implements Refreshable {
    private boolean highlighted;
    private boolean lightBackground;
    private boolean muted;
    private boolean inverted;
    /**
     * Color saved when highlighting turns on; it is restored on unhighlight when colorIndex is 4.
     */
    private int unhighlightedTextColor;

    /**
     * Defaults used by the attribute constructor when neither a key nor an explicit attribute
     * supplies a value.
     */
    private int fontIndex = 9;
    private int sizeIndex = 5;
    private int colorIndex = 4;

    public BaseTextView(Context context, int fontIndex, int sizeIndex, int colorIndex) {
        super(context);
        this.fontIndex = fontIndex;
        this.sizeIndex = sizeIndex;
        this.colorIndex = colorIndex;
        applyTextStyle();
    }

    public BaseTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.BaseTextView);
        // The style key is applied before the explicit attributes, and each getInt below defaults
        // to the value the key just set, so an explicit attribute overrides the key; for example,
        // key card_title sets colorIndex 1, and a color attribute of 2 then replaces it.
        if (styledAttributes.hasValue(0)) {
            applyStyleKey(styledAttributes.getString(0));
        }
        this.fontIndex = styledAttributes.getInt(3, this.fontIndex);
        this.sizeIndex = styledAttributes.getInt(2, this.sizeIndex);
        this.colorIndex = styledAttributes.getInt(1, this.colorIndex);
        styledAttributes.recycle();
        applyTextStyle();
    }

    public BaseTextView(Context context, String key) {
        super(context);
        this.fontIndex = 9;
        this.sizeIndex = 5;
        this.colorIndex = 4;
        applyStyleKey(key);
        applyTextStyle();
    }

    /**
     * The flags take priority over the color index: inverted wins over highlighted, which wins
     * over colorType. Type 4 returns the color already on the view, so it keeps whatever was set
     * elsewhere, and any type other than 1 to 4 throws.
     */
    private int resolveTextColor(int colorType, boolean mutedColor) {
        if (this.inverted) {
            return MonetColors.getErrorColorCurrent();
        }
        if (this.highlighted) {
            return MonetColors.getLinkColorCurrent();
        }
        if (colorType == 4) {
            return getCurrentTextColor();
        }
        if (colorType == 1) {
            // The light variant is requested only when the view is not muted and sits on a light
            // background; muted text always gets the other variant.
            return ThemeColors.getThemeTextColor(getContext(), (mutedColor || !isLightBackground()) ? false : true);
        }
        if (colorType == 2) {
            return MonetColors.getSecondaryTextColorCurrent();
        }
        if (colorType == 3) {
            return getDefaultColor();
        }
        throw new IllegalArgumentException("Unsupported text color: " + colorType);
    }

    private Typeface resolveTypeface(int font) {
        return TypefaceManager.getTypeface(font);
    }

    private int getDefaultColor() {
        return MonetColors.getLinkColorCurrent();
    }

    /**
     * Sizes 1 to 5 scale with the user's fontSize setting through MarkdownFormatter, 6 uses its
     * fixed default, and anything else, including 0, throws.
     */
    public static int resolveTextSize(int size) {
        if (size == 5) {
            return MarkdownFormatter.getLargeFontSize(SettingsSingleton.settings().fontSize);
        }
        if (size == 1) {
            return MarkdownFormatter.getMediumFontSize(SettingsSingleton.settings().fontSize);
        }
        if (size == 2) {
            return MarkdownFormatter.getSmallFontSize(SettingsSingleton.settings().fontSize);
        }
        if (size == 3) {
            return MarkdownFormatter.getTinyFontSize(SettingsSingleton.settings().fontSize);
        }
        if (size == 4) {
            return MarkdownFormatter.getSmallerFontSize(SettingsSingleton.settings().fontSize);
        }
        if (size == 6) {
            return MarkdownFormatter.getDefaultFontSize();
        }
        throw new IllegalArgumentException("Unsupported text size");
    }

    private void applyTextStyle() {
        setTypeface(resolveTypeface(this.fontIndex));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the returned size is applied in dp.
        setTextSize(1, resolveTextSize(this.sizeIndex));
        // Links use the same color source as color type 3.
        setLinkTextColor(getDefaultColor());
        updateTextColor();
    }

    /**
     * A null or empty key, or any unrecognised key, leaves all three indexes untouched. Each
     * recognised key copies the font and size from settings and sets the color index to 1 for
     * titles and body text or 2 for descriptions.
     */
    private void applyStyleKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals("slide_title")) {
            this.fontIndex = SettingsSingleton.settings().slide_font_title;
            this.sizeIndex = SettingsSingleton.settings().slide_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("slide_desc")) {
            this.fontIndex = SettingsSingleton.settings().slide_font_description;
            this.sizeIndex = SettingsSingleton.settings().slide_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("slide_selftext")) {
            this.fontIndex = SettingsSingleton.settings().slide_font_selftext;
            this.sizeIndex = SettingsSingleton.settings().slide_size_selftext;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("card_title")) {
            this.fontIndex = SettingsSingleton.settings().card_font_title;
            this.sizeIndex = SettingsSingleton.settings().card_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("card_desc")) {
            this.fontIndex = SettingsSingleton.settings().card_font_description;
            this.sizeIndex = SettingsSingleton.settings().card_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("card_selftext")) {
            this.fontIndex = SettingsSingleton.settings().card_font_selftext;
            this.sizeIndex = SettingsSingleton.settings().card_size_selftext;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("small_card_title")) {
            this.fontIndex = SettingsSingleton.settings().small_card_font_title;
            this.sizeIndex = SettingsSingleton.settings().small_card_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("small_card_desc")) {
            this.fontIndex = SettingsSingleton.settings().small_card_font_description;
            this.sizeIndex = SettingsSingleton.settings().small_card_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("smaller_card_title")) {
            this.fontIndex = SettingsSingleton.settings().smaller_card_font_title;
            this.sizeIndex = SettingsSingleton.settings().smaller_card_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("smaller_card_desc")) {
            this.fontIndex = SettingsSingleton.settings().smaller_card_font_description;
            this.sizeIndex = SettingsSingleton.settings().smaller_card_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("compact_title")) {
            this.fontIndex = SettingsSingleton.settings().compact_font_title;
            this.sizeIndex = SettingsSingleton.settings().compact_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("compact_desc")) {
            this.fontIndex = SettingsSingleton.settings().compact_font_description;
            this.sizeIndex = SettingsSingleton.settings().compact_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("list_title")) {
            this.fontIndex = SettingsSingleton.settings().list_font_title;
            this.sizeIndex = SettingsSingleton.settings().list_size_title;
            this.colorIndex = 1;
            return;
        }
        if (key.equals("list_desc")) {
            this.fontIndex = SettingsSingleton.settings().list_font_description;
            this.sizeIndex = SettingsSingleton.settings().list_size_description;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("comments_description")) {
            this.fontIndex = SettingsSingleton.settings().comments_description_typeface;
            this.sizeIndex = SettingsSingleton.settings().comments_description_size;
            this.colorIndex = 2;
            return;
        }
        if (key.equals("comments_body")) {
            this.fontIndex = SettingsSingleton.settings().comments_body_typeface;
            this.sizeIndex = SettingsSingleton.settings().comments_body_size;
            // Only this key also changes line spacing, using the setting as a multiplier with no
            // extra spacing added.
            setLineSpacing(0.0f, SettingsSingleton.settings().comments_body_space);
            this.colorIndex = 1;
            return;
        }
        // Sidebar and wiki text reuse the card self-text settings.
        if (key.equals("sidebar") || key.equals("wiki")) {
            this.fontIndex = SettingsSingleton.settings().card_font_selftext;
            this.sizeIndex = SettingsSingleton.settings().card_size_selftext;
            this.colorIndex = 1;
        }
    }

    @Override
    public void refresh() {
        updateTextColor();
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isLightBackground() {
        return this.lightBackground;
    }

    public void updateTextColor() {
        setTextColor(resolveTextColor(this.colorIndex, isMuted()));
    }

    /**
     * Requests through scrollTo are ignored, so this method never moves the view's scroll
     * position.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    public void setPlaceholder(boolean placeholder) {
    }

    /**
     * Only stores the flag; the color changes on the next updateTextColor or refresh.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setHighlighted(boolean highlighted) {
        // Repeated calls with the same value return early, so a second highlight cannot overwrite
        // the saved color with the link color.
        if (this.highlighted == highlighted) {
            return;
        }
        if (highlighted) {
            this.unhighlightedTextColor = getCurrentTextColor();
        }
        this.highlighted = highlighted;
        // For color index 4 the resolver returns the current color, which is still the link color
        // at this point, so the saved color must be put back first. Trace: red text, highlight
        // saves red and shows the link color, unhighlight sets red, and the resolver then keeps
        // red.
        if (!highlighted && this.colorIndex == 4) {
            setTextColor(this.unhighlightedTextColor);
        }
        updateTextColor();
    }

    public void setLightBackground(boolean lightBackground) {
        // Skips the recompute when the value is unchanged; the flag only affects color index 1,
        // and only when neither inverted nor highlighted takes over.
        if (this.lightBackground == lightBackground) {
            return;
        }
        this.lightBackground = lightBackground;
        updateTextColor();
    }
}
