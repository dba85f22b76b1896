package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Spinner;

/**
 * A drop-down list in a toolbar (the profile's tabs) whose arrow follows the toolbar's text colour.
 * As a spinner it reports its first selection once laid out, which starts the first load.
 */
public class ColorableListView extends Spinner {
    private int color;

    public ColorableListView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
