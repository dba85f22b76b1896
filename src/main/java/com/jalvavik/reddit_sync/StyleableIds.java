package com.jalvavik.reddit_sync;

import com.jalvavik.reddit_sync.pro.R;

/**
 * The attribute sets custom views read in their constructors, by the names those views use. Each
 * is a declare-styleable in res/values/attrs.xml whose attrs are in the index order read.
 */
public final class StyleableIds {
    /** 0 style key, 1 colour type, 2 size type, 3 font type. */
    public static final int[] CUSTOM_TEXT_VIEW = R.styleable.TextStyle;
    /** 0 extra bottom margin. */
    public static final int[] CustomFloatingActionButton = R.styleable.FloatingActionButtonMargin;
    /** 0 letterbox, 1 image url. */
    public static final int[] CustomImageView = R.styleable.CustomImageView;
    /** 0 icon, 1 title. */
    public static final int[] MaterialRow = R.styleable.IconLabel;
    /** 0 icon, 1 label. */
    public static final int[] SYNC_CHIP = R.styleable.IconLabel;
    /** 0 inset foreground. */
    public static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
    /** 0 more button shown, 1 title. */
    public static final int[] SectionHeaderView = R.styleable.SectionHeaderView;
    /** 0 font style. */
    public static final int[] TABLE_VIEW = R.styleable.TableView;
    /** 0 tooltip text. */
    public static final int[] TOOLTIP_VIEW = R.styleable.TooltipText;
    /** 1 dark colour set. */
    public static final int[] ThemeBackupPreference = R.styleable.SyncPreference;
    /** 0 view type. */
    public static final int[] ViewTypePreviewPreference = R.styleable.ViewTypePreview;
    /** 0 tint override, 1 title. */
    public static final int[] categoryHeader = R.styleable.CategoryHeader;
    /** 0 icon, 1 dark text, 2 mode, 4 title, 7 summary. */
    public static final int[] syncPreference = R.styleable.SyncPreference;

    private StyleableIds() {
    }
}
