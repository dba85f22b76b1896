package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.MonetColors;

/**
 * A full-width one-pixel line in the divider colour, placed between rows built in code.
 */
public class SeparatorView extends android.view.View {
    public SeparatorView(Context context) {
        super(context);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setBackgroundColor(MonetColors.getDividerColorCurrent());
    }
}
