/*
 * Shows a non-selectable tooltip card; clicking it opens RestoreAppSheet. onBindViewHolder sets a
 * 16 dp top margin and a zero bottom margin on the card and attaches a RootTooltipClickListener
 * that holds this preference. onTooltipClick is the static entry point that forwards to
 * openTarget.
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
import tooltips.RootTooltipClickListener;
import app.ui.sheet.RestoreAppSheet;

import com.jalvavik.reddit_sync.pro.R;

public class RootLegacyTooltipPreference extends Preference {
    public final static String TAG = RootLegacyTooltipPreference.class.getSimpleName();

    public RootLegacyTooltipPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);
        setLayoutResource(R.layout.preference_root_legacy_tooltip);
        setSelectable(false);
    }

    /**
     * Static entry point for a listener that holds only the preference instance.
     */
    public static void onTooltipClick(RootLegacyTooltipPreference holder, View view) {
        holder.openTarget(view);
    }

    private void openTarget(View view) {
        // Opens the sheet without arguments through the fragment manager found from this
        // preference's context.
        FragmentLauncher.startFragmentWithoutArgs(RestoreAppSheet.class, FragmentHelper.getFragmentManager(getContext()));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).topMargin = DisplayUtils.dpToPx(16);
        ((FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.tooltip_card).getLayoutParams()).bottomMargin = 0;

        // A new listener is created on each bind and holds this preference, and the card's own
        // listener still fires after the row is disabled.
        holder.itemView.findViewById(R.id.tooltip_card).setOnClickListener(new RootTooltipClickListener(this));

        // Disable interactions with the view
        holder.itemView.setEnabled(false);
    }
}
