/*
 * Draws a collapsible section header in a search list and flips that section's collapsed setting
 * when tapped. bind records which of four sections the row belongs to and picks an expand or
 * collapse arrow from the matching SettingsSingleton flag. A tap flips that flag in memory, writes
 * it under its preference key and posts SearchSectionToggledEvent so listeners can rebuild the
 * list. The holder changes no list contents itself, so the new arrow appears only after the row is
 * bound again.
 */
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
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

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

    public void bind(int index, String text) {
        sectionIndex = index;

        mHeaderTextView.setText(text);

        // The tint depends only on whether the theme is light and is reapplied on every bind,
        // choosing between two fixed colour values.
        mIndicatorIcon.setImageTintList(ColorStateList.valueOf(ThemeUtils.isLightTheme() ? -8947849 : -6645094));

        // A collapsed section shows the expand-more arrow and an open one the expand-less arrow;
        // index 1 with collapseSearchSubscribed false gets expand_less. An index outside 0 to 3
        // keeps whatever icon the recycled view already had.
        if (index == 0) {
            if (SettingsSingleton.getInstance().collapseSearchRecent) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 1) {
            if (SettingsSingleton.getInstance().collapseSearchSubscribed) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 2) {
            if (SettingsSingleton.getInstance().collapseSearchResults) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (index == 3) {
            if (SettingsSingleton.getInstance().collapseSearchAction) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        }
    }

    @OnClick(R.id.holder_search_header_row)
    public void onRowClicked() {
        // Flips the in-memory flag first and then stores the new value, so both agree;
        // collapseSearchRecent false becomes true, and true is written under
        // collapse_search_recent.
        if (sectionIndex == 0) {
            SettingsSingleton.getInstance().collapseSearchRecent = !SettingsSingleton.getInstance().collapseSearchRecent;
            SettingsSingleton.getPreferences().putBoolean("collapse_search_recent", SettingsSingleton.getInstance().collapseSearchRecent);
        } else if (sectionIndex == 1) {
            SettingsSingleton.getInstance().collapseSearchSubscribed = !SettingsSingleton.getInstance().collapseSearchSubscribed;
            SettingsSingleton.getPreferences().putBoolean("collapse_search_subscribed", SettingsSingleton.getInstance().collapseSearchSubscribed);
        } else if (sectionIndex == 2) {
            SettingsSingleton.getInstance().collapseSearchResults = !SettingsSingleton.getInstance().collapseSearchResults;
            SettingsSingleton.getPreferences().putBoolean("collapse_search_results", SettingsSingleton.getInstance().collapseSearchResults);
        } else if (sectionIndex == 3) {
            SettingsSingleton.getInstance().collapseSearchAction = !SettingsSingleton.getInstance().collapseSearchAction;
            SettingsSingleton.getPreferences().putBoolean("collapse_search_actions", SettingsSingleton.getInstance().collapseSearchAction);
        }

        // Posted after the write for any index, even one outside 0 to 3 where nothing changed.
        EventBus.getInstance().post(new SearchSectionToggledEvent());
    }
}
