package app.fonts;

import com.jalvavik.reddit_sync.pro.R;

/**
 * The attribute sets custom views read in their constructors, by the names those views use. Each
 * is a declare-styleable in res/values/attrs.xml whose attrs are in the index order read.
 */
public final class StyleableAttrs {
    /** 0 style key, 1 colour type, 2 size type, 3 font type. */
    public static final int[] BaseTextView = R.styleable.TextStyle;
    /** 0 force Monet colours. */
    public static final int[] ContentChip = R.styleable.ContentChip;
    /** 0 clickable, 1 circular. */
    public static final int[] SubView = R.styleable.SubView;
    /** 0 swatch colour string. */
    public static final int[] Swatch = R.styleable.Swatch;
    /** 0 icon, 1 setting name, 2 show once, 3 message. */
    public static final int[] TOOLTIP_VIEW = R.styleable.TooltipView;
    /** 0 filter key, 1 inverted, 2 themed. */
    public static final int[] abstractRedditButton = R.styleable.RedditButton;
    /** 0 icon, 1 title. */
    public static final int[] attrIdGroup113 = R.styleable.IconLabel;
    /** 0 divider, 1 more button, 2 text. */
    public static final int[] attrIdGroup159 = R.styleable.SheetHeaderView;
    /** 0 starting html. */
    public static final int[] attrIdGroup192 = R.styleable.HtmlView;
    /** 0 tint override, 1 title. */
    public static final int[] categoryHeaderAttrs = R.styleable.CategoryHeader;
    public static final int[] categoryInfoHeaderPreference = R.styleable.CategoryHeader;
    /** 0 icon. */
    public static final int[] formattingButton = R.styleable.IconLabel;
    /** 0 corner radius, 1 rounded corners, 2 frame. */
    public static final int[] imageFrameLayoutAttrs = R.styleable.ImageFrameLayout;
    /** 0 selected. */
    public static final int[] monetHighlightButtonAttrs = R.styleable.SelectableView;
    public static final int[] ultraPurchaseViewAttrs = R.styleable.SelectableView;
    /** 0 icon, 1 dark text, 2 mode, 4 title, 7 summary. */
    public static final int[] rootPreference = R.styleable.SyncPreference;
    public static final int[] syncPreferenceAttrs = R.styleable.SyncPreference;
    /** 0 dark colour set. */
    public static final int[] single_theme_preference_preview = R.styleable.ThemePreview;
    /** 0 view type. */
    public static final int[] viewTypePreview = R.styleable.ViewTypePreview;

    private StyleableAttrs() {
    }
}
