package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.view.View;

import holders.AnimatedViewHolder;

public abstract class BaseHolder extends AnimatedViewHolder {
    public BaseHolder(Context context, View itemView) {
        this(context, itemView, 0);
    }

    public BaseHolder(Context context, View itemView, int mode) {
        super(context, itemView);
    }
}
