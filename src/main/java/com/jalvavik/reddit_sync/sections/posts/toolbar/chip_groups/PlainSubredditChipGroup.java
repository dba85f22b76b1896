/*
 * Builds a row of chips for an ordinary subreddit and acts on the subreddit name from
 * `getSubreddit()`. Clicks open that subreddit's wiki or about page, open bottom sheets for
 * joining, flair, favoriting or more options, or toggle watching. `update()` refreshes the base
 * view and then redraws the join, flair, favorite and watch chips from login, subscription,
 * favorite and watch state. While attached to a window the group listens on the shared bus, so
 * subscription and watch events redraw only the affected chips. The chip fields stay null until
 * `PlainSubredditChipGroup_ViewBinding` has assigned them.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import bus.BusProvider;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;

import events.SubscriptionsChangedEvent;
import app.events.SubredditWatchedEvent;

import app.helpers.FragmentHelper;
import app.helpers.WatchManager;

import links.LinkOpener;

import app.manager.FavouriteSubredditManager;
import app.manager.SubredditsManager;

import com.squareup.otto.Subscribe;

import app.dialogs2.FavoriteSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;
import app.dialogs2.SubredditJoinSheet;
import app.dialogs2.SubredditOptionsSheet;

public class PlainSubredditChipGroup extends AbstractChipGroup {
    /**
     * The chip fields are package-private and non-final because the binding class assigns them
     * directly. Each one needs a matching id in the layout from `getLayoutId()`, or binding fails.
     */
    @BindView
    ContentChip chipFav;

    @BindView
    ContentChip chipWatch;

    @BindView
    ContentChip chipJoin;

    @BindView
    ContentChip chipFlair;

    @BindView
    ContentChip chipAbout;

    @BindView
    ContentChip chipMore;

    @BindView
    ContentChip chipWiki;

    public PlainSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain `chip_wiki`, `chip_about`, `chip_join`, `chip_flair`,
        // `chip_fav`, `chip_watch` and `chip_more`, because the binding class looks each one up as
        // a required view.
        return R.layout.view_chip_group_plain_subreddit;
    }

    @OnClick
    public void onWiki() {
        // The URL is built by plain concatenation with no encoding, so `getSubreddit()` must be a
        // bare name. For example, "android" lands between the /r/ prefix and the /wiki/index
        // suffix.
        LinkOpener.open(getContext(), "https://www.reddit.com/r/" + getSubreddit() + "/wiki/index");
    }

    @OnClick
    public void onAbout() {
        FragmentHelper.openAbout(getContext(), getSubreddit());
    }

    @OnClick
    public void onJoin() {
        // The sheet receives only the subreddit name. This chip is not redrawn here; its label
        // changes when `update()` runs again or a `SubscriptionsChangedEvent` arrives.
        FragmentLauncher.startSubredditFragment(SubredditJoinSheet.class, getFragmentManager(), getSubreddit());
    }

    @OnClick
    public void onFlair() {
        FragmentLauncher.startSubredditFragment(UserPickFlairRadioSelectionDialogBottomSheet.class, getFragmentManager(), getSubreddit());
    }

    @OnClick
    public void onFav() {
        FragmentLauncher.startSubredditFragment(FavoriteSheet.class, getFragmentManager(), getSubreddit());
    }

    @OnClick
    public void onWatch() {
        // The watch chip is not redrawn in this handler. Its label follows `WatchManager` state
        // only when `onWatchEvent` or `update()` calls `updateWatchChip`.
        WatchManager.toggleWatch(getContext(), getSubreddit());
    }

    @OnClick
    public void onMoreClicked() {
        FragmentLauncher.startSubredditFragment(SubredditOptionsSheet.class, getFragmentManager(), getSubreddit());
    }

    @Override
    public void hideSecondaryChips() {
        // `chipSort` is inherited from the base group. The join, favorite and watch chips are left
        // untouched, so they stay as they are.
        chipSort.setVisibility(View.GONE);
        chipAbout.setVisibility(View.GONE);
        chipMore.setVisibility(View.GONE);
        chipWiki.setVisibility(View.GONE);
        chipFlair.setVisibility(View.GONE);
    }

    @Override
    public void update(String name, String logo, String header) {
        // The base update runs before the chip helpers, and every helper keys its lookup on
        // `getSubreddit()`.
        super.update(name, logo, header);
        updateJoinChip();
        updateFlairChip();
        updateFavoriteChip();
        updateWatchChip();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the base detach stops the bus from holding and redrawing a view
        // that has left the window. It pairs with the registration made on attach.
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSubscribedChanged(SubscriptionsChangedEvent event) {
        // A subscription change can alter both join state and favorite state, so both chips are
        // redrawn.
        updateJoinChip();
        updateFavoriteChip();
    }

    /**
     * When logged out the chip is hidden. When logged in, label, icon and selected state all come
     * from a single `isSubscribed` check. Visibility is only changed in the logged-out branch.
     */
    public void updateJoinChip() {
        if (AccountSingleton.isLoggedIn(getContext())) {
            if (SubredditsManager.getInstance().isSubscribed(getSubreddit())) {
                chipJoin.setText("Joined");
                chipJoin.setChipIconResource(R.drawable.outline_playlist_add_check_24);
                chipJoin.setSelected(true);
            } else {
                chipJoin.setText("Join");
                chipJoin.setChipIconResource(R.drawable.outline_playlist_add_24);
                chipJoin.setSelected(false);
            }
        } else {
            chipJoin.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onWatchEvent(SubredditWatchedEvent event) {
        updateWatchChip();
    }

    public void updateWatchChip() {
        if (WatchManager.isWatching(getSubreddit())) {
            chipWatch.setText("Watching");
            chipWatch.setChipIconResource(R.drawable.outline_notifications_active_24);
            chipWatch.setSelected(true);
        } else {
            chipWatch.setText("Watch");
            chipWatch.setChipIconResource(R.drawable.outline_notifications_none_24);
            chipWatch.setSelected(false);
        }
    }

    public void updateFlairChip() {
        // The flair chip is only ever hidden here, when no account is logged in.
        if (!AccountSingleton.isLoggedIn(getContext())) {
            chipFlair.setVisibility(View.GONE);
        }
    }

    public void updateFavoriteChip() {
        if (FavouriteSubredditManager.getInstance().isFavourite(getSubreddit())) {
            chipFav.setText("Favorited");
            chipFav.setChipIconResource(R.drawable.outline_bookmark_24);
            chipFav.setSelected(true);
        } else {
            chipFav.setText("Favorite");
            chipFav.setChipIconResource(R.drawable.outline_bookmark_border_24);
            chipFav.setSelected(false);
        }
    }
}
