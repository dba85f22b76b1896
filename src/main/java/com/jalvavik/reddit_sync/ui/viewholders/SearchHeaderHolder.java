package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import events.SearchSectionToggledEvent;

import df.ThemeUtils;

import bus.EventBus;
import core.Settings;

/**
 * Search section header. A tap flips that section's collapse flag, stores it, and posts an event
 * so the list can rebuild.
 */
public class SearchHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_search_header_textview)
    TextView mHeaderTextView;

    @BindView(R.id.holder_search_header_icon)
    AppCompatImageView mIndicatorIcon;

    /**
     * 0 recent, 1 subscribed, 2 search results, 3 actions
     */
    int sectionIndex;

    public SearchHeaderHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * index uses the 0 to 3 numbering above. Any other value leaves whatever icon the recycled
     * view showed last.
     */
    public void bind(int index, String text) {
        sectionIndex = index;

        mHeaderTextView.setText(text);

        // Tint is raw ARGB picked by the current theme and is set again on every bind.
        mIndicatorIcon.setImageTintList(ColorStateList.valueOf(ThemeUtils.isLightTheme() ? -8947849 : -6645094));

        // Collapsed sections show the expand-more arrow, expanded ones expand-less.
        if (index == 0) {
            if (Settings.getInstance().collapseSearchRecent) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 1) {
            if (Settings.getInstance().collapseSearchSubscribed) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 2) {
            if (Settings.getInstance().collapseSearchResults) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 3) {
            if (Settings.getInstance().collapseSearchActions) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        }
    }

    @OnClick(R.id.holder_search_header_row)
    public void onRowClicked() {
        // The in-memory flag and the stored preference change together. The key strings are the
        // stored names, so renaming one loses saved state.
        if (sectionIndex == 0) {
            Settings.getInstance().collapseSearchRecent = !Settings.getInstance().collapseSearchRecent;
            Settings.getPreferences().putBoolean("collapse_search_recent", Settings.getInstance().collapseSearchRecent);
        } else if (sectionIndex == 1) {
            Settings.getInstance().collapseSearchSubscribed = !Settings.getInstance().collapseSearchSubscribed;
            Settings.getPreferences().putBoolean("collapse_search_subscribed", Settings.getInstance().collapseSearchSubscribed);
        } else if (sectionIndex == 2) {
            Settings.getInstance().collapseSearchResults = !Settings.getInstance().collapseSearchResults;
            Settings.getPreferences().putBoolean("collapse_search_results", Settings.getInstance().collapseSearchResults);
        } else if (sectionIndex == 3) {
            Settings.getInstance().collapseSearchActions = !Settings.getInstance().collapseSearchActions;
            Settings.getPreferences().putBoolean("collapse_search_actions", Settings.getInstance().collapseSearchActions);
        }

        // Posted for any index, even out of range. The arrow is not changed here and only updates
        // when the row is bound again.
        EventBus.getInstance().post(new SearchSectionToggledEvent());
    }
}
