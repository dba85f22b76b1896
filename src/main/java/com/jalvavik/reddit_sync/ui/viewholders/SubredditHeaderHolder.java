/*
 * Renders a collapsible section header in the subreddit list and toggles that section's collapsed
 * setting on tap. bindHeader maps sectionType 0 to 5 onto six collapse flags in SettingsSingleton.
 * It shows an expand-more icon when a section is collapsed and expand-less when it is open, and
 * shifts the icon 32dp left when indicatorPosition is 3. onRowClicked flips the same flag for the
 * section stored by the last bind, writes it to preferences and posts SubredditsChangedEvent on
 * the bus. bindHeader must run before any tap, since the click reads sectionType from it.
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

import events.SubredditsChangedEvent;

import app.helpers.DisplayUtils;
import df.ThemeUtils;

import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

public class SubredditHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * Indicator position from the previous bind. -1 means there was none, which makes the next
     * bind snap the icon into place instead of animating it.
     */
    int lastIndicatorPosition = -1;
    @BindView
    TextView mHeaderTextView;
    @BindView
    AppCompatImageView mIndicatorIcon;
    /**
     * Section chosen by the last bindHeader call, read again by onRowClicked to pick which flag to
     * toggle.
     */
    private int sectionType;

    public SubredditHeaderHolder(Context context, View view) {
        super(view);
        // Fills the two annotated fields from the view; the context argument is not stored.
        ButterKnife.bind(this, view);
    }

    public void bindHeader(int sectionType, String text, int indicatorPosition) {
        this.sectionType = sectionType;
        this.mHeaderTextView.setText(text);
        // The tint is one of two fixed colors picked by the dark-theme check. It is applied on
        // every bind, so a recycled holder follows the current theme.
        this.mIndicatorIcon.setImageTintList(ColorStateList.valueOf(ThemeUtils.isDarkTheme() ? -8947849 : -6645094));
        // Each branch reads one collapse flag: true shows the expand-more icon and false shows
        // expand-less. A sectionType outside 0 to 5 matches no branch and leaves whatever image
        // the icon had from an earlier bind.
        if (sectionType == 0) {
            if (SettingsSingleton.getInstance().collapseDefault) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (sectionType == 1) {
            if (SettingsSingleton.getInstance().collapseFav) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (sectionType == 2) {
            if (SettingsSingleton.getInstance().collapseSubscriptions) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (sectionType == 3) {
            if (SettingsSingleton.getInstance().collapseModerated) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (sectionType == 4) {
            if (SettingsSingleton.getInstance().collapseCustomFeed) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        } else if (sectionType == 5) {
            if (SettingsSingleton.getInstance().collapseTop) {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                this.mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
        }
        // Animate the indicator only when its position changed since the last bind
        int previousPosition = this.lastIndicatorPosition;
        // Example: a holder last bound at position 1 and now bound at 3 animates to -32dp. Bound
        // at 3 again, it takes the else-if path and sets -32dp directly, and any other position
        // resets it to 0.
        if (previousPosition != -1 && previousPosition != indicatorPosition) {
            if (indicatorPosition == 3) {
                this.mIndicatorIcon.animate().translationX(DisplayUtils.dpToPx(-32));
            } else {
                this.mIndicatorIcon.animate().translationX(0.0f);
            }
        } else if (indicatorPosition == 3) {
            this.mIndicatorIcon.setTranslationX(DisplayUtils.dpToPx(-32));
        } else {
            this.mIndicatorIcon.setTranslationX(0.0f);
        }
        // Stored after the comparison above, so the next bind compares against this call's
        // position.
        this.lastIndicatorPosition = indicatorPosition;
    }

    /**
     * Lets callers set the remembered position, for example -1 to make the next bind snap without
     * animating.
     */
    public void setLastIndicatorPosition(int lastIndicatorPosition) {
        this.lastIndicatorPosition = lastIndicatorPosition;
    }

    @OnClick
    public void onRowClicked() {
        // Each branch inverts one flag in memory and writes the new value to preferences under the
        // matching key, keeping the two equal. The next bindHeader then picks the other icon.
        int sectionType = this.sectionType;
        if (sectionType == 0) {
            if (SettingsSingleton.getInstance().collapseDefault) {
                SettingsSingleton.getInstance().collapseDefault = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_default", false);
            } else {
                SettingsSingleton.getInstance().collapseDefault = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_default", true);
            }
        } else if (sectionType == 1) {
            if (SettingsSingleton.getInstance().collapseFav) {
                SettingsSingleton.getInstance().collapseFav = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_fav", false);
            } else {
                SettingsSingleton.getInstance().collapseFav = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_fav", true);
            }
        } else if (sectionType == 2) {
            if (SettingsSingleton.getInstance().collapseSubscriptions) {
                SettingsSingleton.getInstance().collapseSubscriptions = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_subscriptions", false);
            } else {
                SettingsSingleton.getInstance().collapseSubscriptions = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_subscriptions", true);
            }
        } else if (sectionType == 3) {
            if (SettingsSingleton.getInstance().collapseModerated) {
                SettingsSingleton.getInstance().collapseModerated = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_moderated", false);
            } else {
                SettingsSingleton.getInstance().collapseModerated = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_moderated", true);
            }
        } else if (sectionType == 4) {
            if (SettingsSingleton.getInstance().collapseCustomFeed) {
                SettingsSingleton.getInstance().collapseCustomFeed = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_custom_feed", false);
            } else {
                SettingsSingleton.getInstance().collapseCustomFeed = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_custom_feed", true);
            }
        } else if (sectionType == 5) {
            if (SettingsSingleton.getInstance().collapseTop) {
                SettingsSingleton.getInstance().collapseTop = false;
                SettingsSingleton.getPreferences().putBoolean("collapse_top", false);
            } else {
                SettingsSingleton.getInstance().collapseTop = true;
                SettingsSingleton.getPreferences().putBoolean("collapse_top", true);
            }
        }
        // Posted on every tap, including a sectionType that matched no branch and changed nothing.
        EventBus.getInstance().post(new SubredditsChangedEvent());
    }
}
