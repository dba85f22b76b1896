/*
 * Shows a non-selectable intro tooltip card in the settings list. Each bind gives the card a 32 dp
 * top margin and no bottom margin, which requires the card's parent to be a FrameLayout. It also
 * attaches onCardClicked as the card's click listener and disables the row itself.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.helpers.DisplayUtils;

import com.jalvavik.reddit_sync.pro.R;

public class MonetIntroTooltipPreference extends Preference {
    public final static String TAG = MonetIntroTooltipPreference.class.getSimpleName();

    public MonetIntroTooltipPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);
        setLayoutResource(R.layout.preference_monet_intro_tooltip);
        setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).topMargin = DisplayUtils.dpToPx(32);
        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).bottomMargin = 0;

        // Setting a listener also makes the card clickable, so it receives touches even though the
        // row is disabled.
        holder.itemView.findViewById(R.id.tooltip_card).setOnClickListener(MonetIntroTooltipPreference::onCardClicked);

        // Disable interactions with the view
        holder.itemView.setEnabled(false);
    }

    private static void onCardClicked(View view) {

    }
}
