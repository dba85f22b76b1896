package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.SyncChip;

/**
 * A SyncChip as the chip bars use it: an active (selected) or inactive state, and a reset before
 * the chip is given another icon and label.
 */
public class CustomChip extends SyncChip {
    public CustomChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int res) {
        setIconResource(res);
    }

    public void setActive() {
        setSelected(true);
    }

    public void setInactive() {
        setSelected(false);
    }

    /**
     * Back to a plain chip: inactive, no icon, an empty label shown.
     */
    public void reset() {
        setInactive();
        setIconResource(0);
        setLabel(null);
        showLabel();
    }
}
