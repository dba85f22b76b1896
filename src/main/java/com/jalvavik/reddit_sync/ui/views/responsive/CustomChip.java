package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.SyncChip;

/**
 * Adds nothing to SyncChip; only the inflation constructor is declared.
 */
public class CustomChip extends SyncChip {
    public CustomChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
