/*
 * Paints the background, nesting lines and divider behind a comment row, and sets the row's
 * padding to match its depth. The constructor fixes indent and padding sizes from the comment
 * padding setting. bindDecorations stores the level and divider flag and pads the view, setSize
 * records the row size, and drawDecorations paints using those values. Padding setting 4 draws a
 * solid spacer block per level; every other value draws one thin line per level.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;

import app.ui.MonetColors;

public class RowDecorator {

    int nestingLevel;
    boolean showDivider;
    int indentStart;
    int rowWidth;
    int rowHeight;

    Paint paint;
    Context context;
    /**
     * The view being decorated; its padding is rewritten on every bind.
     */
    View view;

    int indentWidth;
    int normalPadding;
    int compactPadding;
    int sidePadding;
    private int position;

    /**
     * Outside spacer mode, selects compactPadding instead of normalPadding for top and bottom.
     */
    boolean compact;


    public RowDecorator(Context context, View parent, boolean compact) {
        // RowDecoratorHolder has no methods; the check only limits which views may be decorated.
        if (!(parent instanceof RowDecoratorHolder)) {
            throw new RuntimeException("Parent view does not implement RowDecoratorHolder");
        }

        this.compact = compact;
        this.context = context;
        this.view = parent;

        paint = new Paint();

        // Sizes depend on the comment padding setting
        if (SettingsSingleton.settings().commentPadding == 0) {
            indentWidth = DisplayUtils.dpToPxInt(16);

            sidePadding = DisplayUtils.dpToPx(16);
            normalPadding = DisplayUtils.dpToPx(16);
            compactPadding = DisplayUtils.dpToPx(10);
        } else if (SettingsSingleton.settings().commentPadding == 1) {
            indentWidth = DisplayUtils.dpToPxInt(16);

            sidePadding = DisplayUtils.dpToPx(16);
            normalPadding = DisplayUtils.dpToPx(12);
            compactPadding = DisplayUtils.dpToPx(10);
        } else if (SettingsSingleton.settings().commentPadding == 2) {
            indentWidth = DisplayUtils.dpToPxInt(8);

            sidePadding = DisplayUtils.dpToPx(8);
            normalPadding = DisplayUtils.dpToPx(8);
            compactPadding = DisplayUtils.dpToPx(8);

        } else if (SettingsSingleton.settings().commentPadding == 3) {

            indentWidth = DisplayUtils.dpToPxInt(10);

            sidePadding = DisplayUtils.dpToPx(16);
            normalPadding = DisplayUtils.dpToPx(16);
            compactPadding = DisplayUtils.dpToPx(8);
        } else if (SettingsSingleton.settings().commentPadding == 4) {
            // Setting 4 takes the indent from a dimension resource and leaves normal and compact
            // padding at 0, because spacer mode pads with sidePadding only.
            indentWidth = (int) parent.getResources().getDimension(R.dimen.comment_row_spacer);

            sidePadding = DisplayUtils.dpToPx(10);
        }
    }

    private int colorForLevel(int nestingLevel) {
        if (SettingsSingleton.settings().colorfulComments) {
            // Colourful mode cycles five colours, so levels 1 and 6 share blue; otherwise levels
            // alternate between two greys. Only a negative level reaches the transparent fallback.
            switch (nestingLevel % 5) {
                case 0:
                    return 0xffe91e63; // pink
                case 1:
                    return 0xff4484f6; // blue
                case 2:
                    return 0xff9c27b0; // purple
                case 3:
                    return 0xff4caf50; // green
                case 4:
                    return 0xffff9800; // orange
            }
        } else {
            if (nestingLevel % 2 == 0) {
                return 0xff494949;
            } else {
                return 0xff8d8d8d;
            }
        }

        return Color.TRANSPARENT;
    }

    private boolean usesSpacerPadding() {
        return SettingsSingleton.settings().commentPadding == 4;
    }

    public void drawDecorations(Canvas canvas) {
        if (usesSpacerPadding()) {
            paint.setColor(MonetColors.getPanelColorCurrent());
            // With indentStart = level * indentWidth, the panel starts one indent left of the
            // content. Example: indent 12 and level 3 give indentStart 36, so the panel runs from
            // 24 to the right edge, the coloured strip from 24 to 36, and the toolbar colour from
            // 0 to 24. At level 0 the panel starts off-canvas and fills the row.
            canvas.drawRect(indentStart - indentWidth, 0, rowWidth, rowHeight, paint);

            // Colored line
            if (nestingLevel > 0) {
                paint.setColor(colorForLevel(nestingLevel));
                canvas.drawRect(indentStart - indentWidth, 0, indentStart, rowHeight, paint);

                paint.setColor(MonetColors.getToolbarColorCurrent());
                canvas.drawRect(0, 0, (nestingLevel - 1) * indentWidth, rowHeight, paint);
            }

            // Lower divider
            if (showDivider && SettingsSingleton.settings().commentDividers) {
                paint.setColor(ColorUtils.setAlphaComponent(MonetColors.getMidToneCurrent(), 63));
                // The 1dp line spans y 0 to 1dp, along the row's top edge, starting where the
                // panel starts.
                canvas.drawRect(indentStart - indentWidth, 0, rowWidth, DisplayUtils.dpToPxInt(1), paint);
            }
        } else {
            paint.setAlpha(255);
            paint.setColor(MonetColors.getPanelColorCurrent());
            canvas.drawRect(0, 0, rowWidth, rowHeight, paint);


            if (nestingLevel > 0) {
                // Colored lines
                for (int d = 1; d <= nestingLevel; d++) {
                    if (SettingsSingleton.settings().colorfulComments) {
                        paint.setAlpha(255);
                        paint.setColor(colorForLevel(d));
                    } else {
                        paint.setColor(MonetColors.getMidToneCurrent());
                        // Alpha is set after setColor because setColor replaces the paint's alpha
                        // with the colour's own.
                        paint.setAlpha(85);
                    }
                    canvas.drawRect(sidePadding + indentWidth * (d - 1), 0, sidePadding + indentWidth * (d - 1) + DisplayUtils.dpToPxInt(2), rowHeight, paint);
                }
            }

            // Lower divider
            if (showDivider && SettingsSingleton.settings().commentDividers) {
                paint.setColor(ColorUtils.setAlphaComponent(MonetColors.getMidToneCurrent(), 63));
                // The start simplifies to nestingLevel * indentWidth, which equals indentStart.
                canvas.drawRect(indentWidth + nestingLevel * indentWidth - indentWidth, 0, rowWidth, DisplayUtils.dpToPxInt(1), paint);
            }
        }
    }

    public void setSize(int w, int h) {
        // Both values stay 0 until the first call, so drawing before then covers no area.
        this.rowWidth = w;
        this.rowHeight = h;
    }

    /**
     * The third argument becomes the divider flag; the decorator's own compact field chooses the
     * padding.
     */
    public void bindDecorations(int pos, int level, boolean compact, boolean highlighted) {
        this.position = pos;

        if (usesSpacerPadding()) {
            nestingLevel = level;
            showDivider = compact;

            indentStart = level * indentWidth;
            // Spacer mode uses sidePadding on all four sides, plus the indent on the left.
            // Example: side 10px, indent 12px and level 2 give left padding 34.
            view.setPadding(sidePadding + indentStart, sidePadding, sidePadding, sidePadding);
        } else {
            nestingLevel = level;
            showDivider = compact;

            indentStart = level * indentWidth;
            if (this.compact) {
                view.setPadding(sidePadding + indentStart, compactPadding, sidePadding, compactPadding);
            } else {
                view.setPadding(sidePadding + indentStart, normalPadding, sidePadding, normalPadding);

            }
        }

        // Forces a redraw so the new level and divider show even when the size is unchanged.
        view.invalidate();
    }

    /**
     * Marker interface with no methods; the constructor requires every decorated view to implement
     * it.
     */
    public interface RowDecoratorHolder {

    }
}
