/*
 * Text view whose typeface, size and colour come from integer codes. The codes are set directly,
 * read from XML attributes, or copied from user settings by a named style preset. Each constructor
 * fills the codes, then initStyle loads the regular and bold typefaces and dip sizes and calls
 * applyTextStyle. Later calls change the bold, red, expanded or night flags and re-run
 * applyTextStyle, which picks one of three branches. The transition-colour methods compare the
 * list colour and the opened-screen colour for the same flags.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.Logger;

import app.helpers.TypefaceManager;
import app.helpers.DisplayUtils;

public class CustomTextView extends AppCompatTextView {

    /**
     * Typeface codes handed to TypefaceManager; the sticky one is used when bold is set.
     */
    private int fontType = 9;
    private int stickyFontType = 3;

    /**
     * Size codes read by resolveTextSize, which accepts 1 to 6. Any other value throws during
     * construction.
     */
    private int textSizeType = 5;
    private int stickySizeType = 5;

    /**
     * Colour code read by resolveTextColor: 1 is the theme text colour, 2 secondary, 3 link, and 4
     * keeps the current colour.
     */
    private int colorType = 4;

    /**
     * Dip sizes are resolved once in initStyle, so a later change to the font size setting shows
     * only in new views.
     */
    private int regularSize;
    private int boldSize;

    private int textColor;

    private boolean bold;
    private boolean expanded;

    /**
     * Night mode forces white text unless the layout is compact.
     */
    private boolean nightMode;
    private boolean redStyle;

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Also passed as the alternate flag to resolveTextColor.
     */
    private boolean compactLayout;

    public CustomTextView(Context context, String style) {
        super(context);

        // The preset must be applied before initStyle so that its codes are the ones resolved.
        applyStyleName(style);
        initStyle();
    }

    public CustomTextView(Context context, int fontType, int textSizeType, int colorType) {
        super(context);

        this.fontType = fontType;
        this.textSizeType = textSizeType;
        this.colorType = colorType;

        initStyle();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0 to 3 are positions in that styleable array: style name, colour, size and font.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CUSTOM_TEXT_VIEW);
        fontType = a.getInt(3, 9);
        textSizeType = a.getInt(2, 5);
        colorType = a.getInt(1, 4);
        // The style name is applied after the numeric attributes, so a preset replaces any font or
        // size given in XML. For example, font 5 with style "card_title" ends with the card title
        // font setting.
        applyStyleName(a.getString(0));
        // A TypedArray must be recycled once its values are read.
        a.recycle();

        initStyle();
    }

    private int resolveTextColor(int color, boolean alternate) {
        // Night mode on a non-alternate view gives white. With alternate true, the colour code
        // decides as below.
        if (nightMode && !alternate) {
            return Color.WHITE;
        } else {
            int textColor;
            if (color == 4) {
                textColor = this.getCurrentTextColor();
            } else if (color == 1) {
                // The expanded variant is chosen only for a non-alternate view that is expanded.
                textColor = ThemeColors.getTextColor(getContext(), !alternate && isExpanded());
            } else if (color == 2) {
                textColor = ThemeColors.getSecondaryColor();
            } else if (color == 3) {
                textColor = getLinkColor();
            } else {
                // Any other code throws, including one stored in settings. The throw reaches the
                // constructor through initStyle and applyTextStyle.
                throw new IllegalArgumentException("Unsupported text color: " + color);
            }

            return textColor;
        }
    }

    private Typeface loadTypeface(int fontNum) {
        return TypefaceManager.getTypeface(fontNum);
    }

    private int getLinkColor() {
        return ThemeColors.getLinkColor();
    }

    private int resolveTextSize(int textSizeType) {
        int textSize;
        // Codes 1 to 5 scale the user's fontSize setting through MarkdownFormatter. Code 6 ignores
        // that setting and takes the default size.
        if (textSizeType == 5) {
            textSize = MarkdownFormatter.getLargeFontSize(SettingsSingleton.getInstance().fontSize);
        } else if (textSizeType == 1) {
            textSize = MarkdownFormatter.getMediumFontSize(SettingsSingleton.getInstance().fontSize);
        } else if (textSizeType == 2) {
            textSize = MarkdownFormatter.getSmallFontSize(SettingsSingleton.getInstance().fontSize);
        } else if (textSizeType == 3) {
            textSize = MarkdownFormatter.getTinyFontSize(SettingsSingleton.getInstance().fontSize);
        } else if (textSizeType == 4) {
            textSize = MarkdownFormatter.getSmallerFontSize(SettingsSingleton.getInstance().fontSize);
        } else if (textSizeType == 6) {
            textSize = MarkdownFormatter.getDefaultFontSize();
        } else {
            throw new IllegalArgumentException("Unsupported text size");
        }

        return textSize;
    }

    private void applyTextStyle() {
        // The link colour is reset on every branch.
        this.setLinkTextColor(getLinkColor());

        // Bold wins over red. Every branch sets the typeface, but only bold and plain set the
        // size, so red text keeps whatever size it had.
        if (bold) {
            this.setTextColor(ThemeColors.getStickyColor());
            this.setTypeface(boldTypeface);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boldSize);
        } else if (redStyle) {
            // A fixed red, independent of the theme.
            this.setTextColor(0xFFFF452E);
            this.setTypeface(regularTypeface);
        } else {
            // Resolve the text color
            textColor = resolveTextColor(colorType, isCompactLayout());

            // Compact layout is passed as alternate, so it escapes the night-mode white and the
            // expanded variant.
            this.setTextColor(textColor);
            this.setTypeface(regularTypeface);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, regularSize);
        }
    }

    /**
     * Must run after the codes are final, since sizes and typefaces are resolved only here.
     */
    private void initStyle() {
        // Typeface
        regularTypeface = loadTypeface(fontType);
        boldTypeface = loadTypeface(stickyFontType);

        // Text size
        regularSize = resolveTextSize(textSizeType);
        boldSize = resolveTextSize(stickySizeType);

        // At construction bold and redStyle are still false, so applyTextStyle takes the plain
        // branch. The next two lines then repeat its typeface and size.
        applyTextStyle();
        this.setTypeface(regularTypeface);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, regularSize);
    }

    private void applyStyleName(String style) {
        // Null or empty names, and unknown ones, leave the codes unchanged.
        if (!TextUtils.isEmpty(style)) {
            // Slide
            if (style.equals("slide_title")) {
                // Title presets also set the sticky font and size. Description presets leave those
                // at their defaults of 3 and 5.
                fontType = SettingsSingleton.getInstance().slide_font_title;
                stickyFontType = SettingsSingleton.getInstance().slide_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().slide_size_title;
                stickySizeType = SettingsSingleton.getInstance().slide_size_sticky_title;
            } else if (style.equals("slide_desc")) {
                fontType = SettingsSingleton.getInstance().slide_font_description;
                textSizeType = SettingsSingleton.getInstance().slide_size_description;
            } else if (style.equals("slide_selftext")) {
                fontType = SettingsSingleton.getInstance().slide_font_selftext;
                textSizeType = SettingsSingleton.getInstance().slide_size_selftext;
                // Selftext presets switch to the theme text colour, which follows the expanded
                // flag.
                colorType = 1;
            }

            // Card
            else if (style.equals("card_title")) {
                fontType = SettingsSingleton.getInstance().card_font_title;
                stickyFontType = SettingsSingleton.getInstance().card_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().card_size_title;
                stickySizeType = SettingsSingleton.getInstance().card_size_sticky_title;
            } else if (style.equals("card_desc")) {
                fontType = SettingsSingleton.getInstance().card_font_description;
                textSizeType = SettingsSingleton.getInstance().card_size_description;
            } else if (style.equals("card_selftext")) {
                fontType = SettingsSingleton.getInstance().card_font_selftext;
                textSizeType = SettingsSingleton.getInstance().card_size_selftext;
                colorType = 1;
            }

            // Small card
            else if (style.equals("small_card_title")) {
                fontType = SettingsSingleton.getInstance().small_card_font_title;
                stickyFontType = SettingsSingleton.getInstance().small_card_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().small_card_size_title;
                stickySizeType = SettingsSingleton.getInstance().small_card_size_sticky_title;
            } else if (style.equals("small_card_desc")) {
                fontType = SettingsSingleton.getInstance().small_card_font_description;
                textSizeType = SettingsSingleton.getInstance().small_card_size_description;
            }

            // Smaller card
            else if (style.equals("smaller_card_title")) {
                fontType = SettingsSingleton.getInstance().smaller_card_font_title;
                stickyFontType = SettingsSingleton.getInstance().smaller_card_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().smaller_card_size_title;
                stickySizeType = SettingsSingleton.getInstance().smaller_card_size_sticky_title;
            } else if (style.equals("smaller_card_desc")) {
                fontType = SettingsSingleton.getInstance().smaller_card_font_description;
                textSizeType = SettingsSingleton.getInstance().smaller_card_size_description;
            }

            // Compact card
            else if (style.equals("compact_title")) {
                fontType = SettingsSingleton.getInstance().compact_font_title;
                stickyFontType = SettingsSingleton.getInstance().compact_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().compact_size_title;
                stickySizeType = SettingsSingleton.getInstance().compact_size_sticky_title;
            } else if (style.equals("compact_desc")) {
                fontType = SettingsSingleton.getInstance().compact_font_description;
                textSizeType = SettingsSingleton.getInstance().compact_size_description;
            }

            // List view card
            else if (style.equals("list_title")) {
                fontType = SettingsSingleton.getInstance().list_font_title;
                stickyFontType = SettingsSingleton.getInstance().list_font_sticky_title;
                textSizeType = SettingsSingleton.getInstance().list_size_title;
                stickySizeType = SettingsSingleton.getInstance().list_size_sticky_title;
            } else if (style.equals("list_desc")) {
                fontType = SettingsSingleton.getInstance().list_font_description;
                textSizeType = SettingsSingleton.getInstance().list_size_description;
            }

            // Sidebar
            else if (style.equals("sidebar") || style.equals("wiki")) {
                // Sidebar and wiki reuse the card selftext settings.
                fontType = SettingsSingleton.getInstance().card_font_selftext;
                textSizeType = SettingsSingleton.getInstance().card_size_selftext;
                colorType = 1;
            }

            // Full comment styles
            else if (style.equals("comments_description")) {
                fontType = SettingsSingleton.getInstance().comments_description_typeface;
                textSizeType = SettingsSingleton.getInstance().comments_description_size;
            } else if (style.equals("comments_body")) {
                fontType = SettingsSingleton.getInstance().comments_body_typeface;
                textSizeType = SettingsSingleton.getInstance().comments_body_size;
                // The line spacing multiplier comes from settings, with no extra spacing added.
                setLineSpacing(0, SettingsSingleton.getInstance().comments_body_space);
            }
        }
    }

    /**
     * Estimates how many lines the text would take in one column and reports whether that is more
     * than five.
     */
    public boolean exceedsRowLimit(CharSequence sequence) {
        // Create column helper in order to fetch the current column count
        UiSingleton helper = UiSingleton.getInstance();
        int type = helper.getUiMode();
        boolean landscape = getResources().getBoolean(R.bool.landscape);
        int columns = UiSingleton.getColumnCount(type, landscape);
        // Column width is the display width split evenly over the current column count, minus
        // horizontal padding.
        float screenwidth = DisplayUtils.getDisplayWidth() / (float) columns;
        screenwidth -= getPaddingLeft() + getPaddingRight();

        // Resolve pixel width of measured text
        float width = getPaint().measureText(sequence, 0, sequence.length()) / screenwidth;

        Logger.logDebug("ROWS: " + width);

        // The ratio is measured text width over column width. With 540px columns and 40px of
        // padding the column is 500, and 3000px of text gives 6, which exceeds the limit.
        return width > 5;
    }

    public boolean isCompactLayout() {
        return compactLayout;
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    /**
     * Every scroll request does nothing, including those the text view makes itself, so the text
     * stays at its origin.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Scrolling is intentionally ignored
    }

    /**
     * Sets text and flags together, and restyles only when one of the three flags changed.
     */
    public void setTextWithFlags(CharSequence text, boolean expanded, boolean bold, boolean nightMode) {
        // See if the configuration has changed
        boolean changed = false;
        if (expanded != this.expanded || bold != this.bold || nightMode != this.nightMode) {
            changed = true;
        }

        // Save new configuration state
        this.expanded = expanded;
        this.bold = bold;
        this.nightMode = nightMode;

        // The text is set before restyling, because applyTextStyle touches only colour, typeface
        // and size.
        setText(text, TextView.BufferType.SPANNABLE);

        // Reapply style if changed
        if (changed) {
            applyTextStyle();
        }
    }

    /**
     * Restyles every time, before the text is set.
     */
    public void setTextWithStyle(CharSequence text, boolean redStyle) {
        this.redStyle = redStyle;
        applyTextStyle();
        setText(text);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The text colour in the list (false) and on the opened screen (true): the theme text colour
     * in its plain and expanded variants, or the colour the view has when it takes no theme colour.
     */
    public int getTransitionColor(boolean opened) {
        // Bold or red text, any colour code other than 1, and night mode all report the current
        // colour for both states, so such views never count as visited.
        if (isColorLocked() || colorType != 1 || nightMode) {
            return getCurrentTextColor();
        }
        // A plain theme-coloured view gives the plain variant for the list and the expanded
        // variant for the opened screen. In compact layout, both are the plain variant.
        return ThemeColors.getTextColor(getContext(), opened && !isCompactLayout());
    }

    /** Sticky (bold) and red text keep their own colour through transitions. */
    public boolean isColorLocked() {
        return bold || redStyle;
    }

    /** Whether the text shows in its list colour, which changes when its post is opened. */
    public boolean isVisited() {
        // Only a theme-coloured, unlocked, day-mode, non-compact view can return true, and only
        // when the theme's two variants differ.
        return getTransitionColor(false) != getTransitionColor(true);
    }

    /** Whether the view carries a transition name, so it travels into the next screen. */
    public boolean isNavigationItem() {
        return getTransitionName() != null;
    }

    /**
     * Restyles at once, unlike setTextWithFlags, which restyles only on a change.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyTextStyle();
    }
}
