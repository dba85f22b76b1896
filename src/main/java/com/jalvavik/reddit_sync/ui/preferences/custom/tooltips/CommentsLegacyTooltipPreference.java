/*
 * Shows a non-selectable tooltip card in the settings list; clicking the card opens
 * RestoreCommentsSheet. onBindViewHolder gives the card 16 dp top and bottom margins, which
 * requires its parent to be a FrameLayout, and attaches a CommentsTooltipClickListener built with
 * this preference. onTooltipClick is the static entry point that forwards to openTarget.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.bottomsheet.FragmentLauncher;
import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import tooltips.CommentsTooltipClickListener;
import app.ui.sheet.RestoreCommentsSheet;

import com.jalvavik.reddit_sync.pro.R;

public class CommentsLegacyTooltipPreference extends Preference {
    public final static String TAG = CommentsLegacyTooltipPreference.class.getSimpleName();

    public CommentsLegacyTooltipPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);
        setLayoutResource(R.layout.preference_comments_legacy_tooltip);
        setSelectable(false);
    }

    /**
     * Static so a listener that holds only the preference can route a click; the view is passed
     * through to openTarget.
     */
    public static void onTooltipClick(CommentsLegacyTooltipPreference holder, View view) {
        holder.openTarget(view);
    }

    private void openTarget(View view) {
        // Launches the sheet with no arguments, using the fragment manager resolved from the
        // preference's context.
        FragmentLauncher.startFragmentWithoutArgs(RestoreCommentsSheet.class, FragmentHelper.getFragmentManager(getContext()));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).topMargin = DisplayUtils.dpToPx(16);
        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(16);

        // The card has its own listener, so it stays clickable after the row itself is disabled
        // below.
        holder.itemView.findViewById(R.id.tooltip_card).setOnClickListener(new CommentsTooltipClickListener(this));

        // Disable interactions with the view
        holder.itemView.setEnabled(false);
    }
}
