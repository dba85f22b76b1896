/*
 * Holds the views of an ad card shown in a RecyclerView.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;

public class CardAdHolder extends RecyclerView.ViewHolder {
    @BindView
    LinearLayout mWrapper;
    @BindView
    CustomCardView mCardView;
    @BindView
    FrameLayout mContainer;
    @BindView
    TextView mMessage;
    @BindView
    View mIndicator;

    /**
     * The constructor does not bind views. The fields stay null until a CardAdHolder_ViewBinding
     * is built for this holder.
     */
    protected CardAdHolder(View view) {
        super(view);
    }
}
