/*
 * Renders a section header row in a list and toggles that section's collapsed state. bind stores
 * the view type and picks a label plus an expand-more or expand-less icon from one of the collapse
 * flags on the shared settings object. onRowClicked later reads the stored viewType, flips that
 * same flag in memory and through the settings editor, then posts FavouritesChangedEvent on the
 * default bus so listeners can rebuild the list. The "more" link is shown only for view type 10,
 * and clicking it posts SubredditHeaderMoreEvent. bind must run before any click, because the row
 * click depends on the viewType captured there.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.NightHelper;

import app.events.FavouritesChangedEvent;
import events.SubredditHeaderMoreEvent;

import bus.BusProvider;

/**
 * One holder instance is reused for different header types, so bind rewrites the label, icon, tint
 * and link visibility every time.
 */
public class SubredditHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_subreddit_header_icon)
    AppCompatImageView mIndicatorIcon;

    @BindView(R.id.holder_subreddit_header_textview)
    TextView mHeaderTextView;

    @BindView(R.id.holder_subreddit_header_more)
    TextView mMoreText;
    /**
     * Written by bind and read by onRowClicked to choose which collapse flag to toggle; it stays 0
     * until bind runs, and 0 matches no branch in onRowClicked.
     */
    private int viewType;
    String headerKey;

    /**
     * attachToRoot is false because RecyclerView attaches item views itself; passing the parent
     * still lets the layout's own layout params apply.
     */
    public static SubredditHeaderHolder create(ViewGroup parent) {
        return new SubredditHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_subreddit_header, parent, false));
    }

    public SubredditHeaderHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields and wires the @OnClick methods through
        // SubredditHeaderHolder_ViewBinding; those fields are null until this call returns.
        ButterKnife.bind(this, itemView);
    }

    public void bind(int viewType, String headerKey) {
        this.viewType = viewType;
        this.headerKey = headerKey;

        // The tint is applied again on every bind, so a recycled header picks up a change of night
        // mode; night and day modes use different fixed tint values.
        mIndicatorIcon.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xFF777777 : 0xFF9A9A9A));
        // Set before the type branches so that their early returns cannot leave a recycled holder
        // showing the link for a type other than 10.
        mMoreText.setVisibility(viewType == 10 ? View.VISIBLE : View.GONE);

        // Every branch follows the same rule: a collapsed section (flag true) shows the
        // expand-more icon, an expanded one shows expand-less, then returns. For example, viewType
        // 1 with collapseFav true shows "Favorites" with the expand-more icon.
        if (viewType == 7) {
            mHeaderTextView.setText("Feeds");
            if (SettingsSingleton.settings().collapseFeeds) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 1) {
            mHeaderTextView.setText("Favorites");
            if (SettingsSingleton.settings().collapseFav) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 2) {
            mHeaderTextView.setText("Subscriptions");
            if (SettingsSingleton.settings().collapseSubscriptions) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }

            return;
        }
        if (viewType == 3) {
            mHeaderTextView.setText("Moderated");
            if (SettingsSingleton.settings().collapseModerated) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 4) {
            mHeaderTextView.setText("Custom feeds");
            if (SettingsSingleton.settings().collapseCustomFeed) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 5) {
            mHeaderTextView.setText("Top");
            if (SettingsSingleton.settings().collapseTop) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 6) {
            mHeaderTextView.setText("Following");
            if (SettingsSingleton.settings().collapseFollows) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 9) {
            mHeaderTextView.setText("Subscribed");
            if (SettingsSingleton.settings().collapseSearchSubscribed) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 10) {
            mHeaderTextView.setText("Suggested subreddit results");
            if (SettingsSingleton.settings().collapseSearchResults) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 11) {
            mHeaderTextView.setText("Actions");
            if (SettingsSingleton.settings().collapseSearchAction) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }
        if (viewType == 8) {
            mHeaderTextView.setText("Recently searched & visited");
            if (SettingsSingleton.settings().collapseSearchRecent) {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
            } else {
                mIndicatorIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
            }
            return;
        }

        // Any view type without a branch, such as 0 or 12, fails here instead of leaving the label
        // from an earlier bind on screen.
        throw new RuntimeException("Not supported: " + viewType);
    }

    /**
     * The posted event carries no data, so subscribers cannot tell which header raised it; only a
     * type 10 header ever shows this link.
     */
    @OnClick(R.id.holder_subreddit_header_more)
    public void onMoreClicked() {
        BusProvider.getDefault().post(new SubredditHeaderMoreEvent());
    }

    /**
     * Flips the collapse flag for the bound type, writing the in-memory field and the editor entry
     * together so both hold the same value. Each key mirrors its field, for example collapseFav
     * with "collapse_fav".
     */
    @OnClick(R.id.holder_subreddit_header_row)
    public void onRowClicked() {
        // The type numbers here must match those in bind. For example, a header bound with 7 while
        // collapseFeeds is false sets it to true and writes "collapse_feeds" true, so the next
        // bind of that header shows expand-more.
        if (viewType == 7) {
            if (SettingsSingleton.settings().collapseFeeds) {
                SettingsSingleton.settings().collapseFeeds = false;
                SettingsSingleton.getEditor().putBoolean("collapse_feeds", false);
            } else {
                SettingsSingleton.settings().collapseFeeds = true;
                SettingsSingleton.getEditor().putBoolean("collapse_feeds", true);
            }
        } else if (viewType == 1) {
            if (SettingsSingleton.settings().collapseFav) {
                SettingsSingleton.settings().collapseFav = false;
                SettingsSingleton.getEditor().putBoolean("collapse_fav", false);
            } else {
                SettingsSingleton.settings().collapseFav = true;
                SettingsSingleton.getEditor().putBoolean("collapse_fav", true);
            }
        } else if (viewType == 2) {
            if (SettingsSingleton.settings().collapseSubscriptions) {
                SettingsSingleton.settings().collapseSubscriptions = false;
                SettingsSingleton.getEditor().putBoolean("collapse_subscriptions", false);
            } else {
                SettingsSingleton.settings().collapseSubscriptions = true;
                SettingsSingleton.getEditor().putBoolean("collapse_subscriptions", true);
            }
        } else if (viewType == 3) {
            if (SettingsSingleton.settings().collapseModerated) {
                SettingsSingleton.settings().collapseModerated = false;
                SettingsSingleton.getEditor().putBoolean("collapse_moderated", false);
            } else {
                SettingsSingleton.settings().collapseModerated = true;
                SettingsSingleton.getEditor().putBoolean("collapse_moderated", true);
            }
        } else if (viewType == 4) {
            if (SettingsSingleton.settings().collapseCustomFeed) {
                SettingsSingleton.settings().collapseCustomFeed = false;
                SettingsSingleton.getEditor().putBoolean("collapse_custom_feed", false);
            } else {
                SettingsSingleton.settings().collapseCustomFeed = true;
                SettingsSingleton.getEditor().putBoolean("collapse_custom_feed", true);
            }
        } else if (viewType == 5) {
            if (SettingsSingleton.settings().collapseTop) {
                SettingsSingleton.settings().collapseTop = false;
                SettingsSingleton.getEditor().putBoolean("collapse_top", false);
            } else {
                SettingsSingleton.settings().collapseTop = true;
                SettingsSingleton.getEditor().putBoolean("collapse_top", true);
            }
        } else if (viewType == 6) {
            if (SettingsSingleton.settings().collapseFollows) {
                SettingsSingleton.settings().collapseFollows = false;
                SettingsSingleton.getEditor().putBoolean("collapse_follows", false);
            } else {
                SettingsSingleton.settings().collapseFollows = true;
                SettingsSingleton.getEditor().putBoolean("collapse_follows", true);
            }
        } else if (viewType == 9) {
            if (SettingsSingleton.settings().collapseSearchSubscribed) {
                SettingsSingleton.settings().collapseSearchSubscribed = false;
                SettingsSingleton.getEditor().putBoolean("collapse_search_subscribed", false);
            } else {
                SettingsSingleton.settings().collapseSearchSubscribed = true;
                SettingsSingleton.getEditor().putBoolean("collapse_search_subscribed", true);
            }
        } else if (viewType == 10) {
            if (SettingsSingleton.settings().collapseSearchResults) {
                SettingsSingleton.settings().collapseSearchResults = false;
                SettingsSingleton.getEditor().putBoolean("collapse_search_results", false);
            } else {
                SettingsSingleton.settings().collapseSearchResults = true;
                SettingsSingleton.getEditor().putBoolean("collapse_search_results", true);
            }
        } else if (viewType == 11) {
            // Type 11's key ends in "actions" while its field is collapseSearchAction; the key
            // string is what the editor stores under, so keep it exactly as it is when editing.
            if (SettingsSingleton.settings().collapseSearchAction) {
                SettingsSingleton.settings().collapseSearchAction = false;
                SettingsSingleton.getEditor().putBoolean("collapse_search_actions", false);
            } else {
                SettingsSingleton.settings().collapseSearchAction = true;
                SettingsSingleton.getEditor().putBoolean("collapse_search_actions", true);
            }
        } else if (viewType == 8) {
            if (SettingsSingleton.settings().collapseSearchRecent) {
                SettingsSingleton.settings().collapseSearchRecent = false;
                SettingsSingleton.getEditor().putBoolean("collapse_search_recent", false);
            } else {
                SettingsSingleton.settings().collapseSearchRecent = true;
                SettingsSingleton.getEditor().putBoolean("collapse_search_recent", true);
            }
        }

        // Posted for every click, including a viewType that matched no branch. The holder does not
        // redraw its own icon, so the new state appears only when the list rebinds the header in
        // response.
        BusProvider.getDefault().post(new FavouritesChangedEvent());
    }
}
