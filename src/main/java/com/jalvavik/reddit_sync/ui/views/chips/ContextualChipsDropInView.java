package com.jalvavik.reddit_sync.ui.views.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A row of chips for the sheet's subject (a subreddit or a user), laid out in the layout file.
 */
public class ContextualChipsDropInView extends LinearLayout {
    public ContextualChipsDropInView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
