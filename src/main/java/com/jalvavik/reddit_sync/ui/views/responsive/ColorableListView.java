package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

/**
 * A list in a toolbar whose dividers follow the toolbar's text colour.
 */
public class ColorableListView extends ListView {
    private int color;

    public ColorableListView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    /**
     * Draws the dividers in the colour at a quarter of its alpha.
     */
    public void setColor(int color) {
        this.color = color;
        int height = getDividerHeight();
        setDivider(new ColorDrawable((color & 0x00FFFFFF) | 0x40000000));
        setDividerHeight(height);
    }
}
