/*
 * Adds nothing to AppCompatImageView; it only passes on the context and attributes of the
 * layout-inflation constructor.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FlairImageView extends androidx.appcompat.widget.AppCompatImageView {
    public FlairImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
