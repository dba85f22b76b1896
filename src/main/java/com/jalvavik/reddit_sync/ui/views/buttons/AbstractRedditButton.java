/*
 * Base image button that reads a filter key and two styling flags from XML, chooses its background
 * from those flags, then lets subclasses set their icon and tint. Tints come from colorFor. It
 * returns a night- or day-mode grey, white for filter key 2 or inside CasualGalleryActivity, and a
 * fixed grey once lockColor has been called. applyStyle runs from this constructor, so subclass
 * overrides run before the subclass's own field initializers.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

import app.fonts.StyleableAttrs;
import app.helpers.ButtonBackgrounds;
import app.helpers.NightHelper;
import app.ui.color.ColorFilterCache;

public class AbstractRedditButton extends AppCompatImageButton {
    /**
     * colorFor accepts only 1 and 2. Any other value from XML makes the first tint lookup throw.
     */
    private int filterKey = 1;
    private boolean themed;
    private boolean inverted;
    private boolean colorLocked;

    public AbstractRedditButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Getting xml attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.abstractRedditButton);

        filterKey = a.getInt(0, 1);
        themed = a.getBoolean(2, false);
        inverted = a.getBoolean(1, false);

        a.recycle();

        // The attributes must be read before this call, because applyStyle and the subclass
        // overrides depend on themed, inverted and filterKey.
        applyStyle();
    }

    protected int getDefaultColor() {
        return colorFor(NightHelper.isNightModeOn());
    }

    /**
     * mode true means night. Filter key 1 gives 0xff777777 at night and 0xff9a9a9a by day, or
     * white in the gallery activity. Filter key 2 is always white, and a locked color overrides
     * both.
     */
    protected int colorFor(boolean mode) {
        if (colorLocked) {
            return 0xff9a9a9a;
        }
        else if (filterKey == 1) {
            if (getContext() instanceof CasualGalleryActivity) {
                return Color.WHITE;
            }
            return mode ? 0xff777777 : 0xff9a9a9a;
        } else if (filterKey == 2) {
            return Color.WHITE;
        } else {
            throw new IllegalArgumentException("Invalid filter key");
        }
    }

    /**
     * An unthemed button gets the empty background whatever inverted says. inverted only chooses
     * between the two themed backgrounds.
     */
    protected void applyStyle() {
        if (!themed) {
            ButtonBackgrounds.setEmptyButtonBackground(this);
        } else if (inverted) {
            ButtonBackgrounds.setExtendedButtonBackground(getContext(), this);
        } else {
            ButtonBackgrounds.setButtonBackground(getContext(), this);
        }
        setupIcon();
    }

    /**
     * Called at the end of applyStyle; subclasses set their icon here.
     */
    protected void setupIcon() {
    }

    protected int getTintColor() {
        return getDefaultColor();
    }

    /**
     * The plain look, for themes the themed backgrounds can't follow: no background behind the icon.
     */
    public void applyFallbackStyle() {
        ButtonBackgrounds.setEmptyButtonBackground(this);
    }

    /**
     * Applies the fixed grey now, and every later colorFor call returns that grey too.
     */
    public void lockColor() {
        colorLocked = true;
        this.setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
