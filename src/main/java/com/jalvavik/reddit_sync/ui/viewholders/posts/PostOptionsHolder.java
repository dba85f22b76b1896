/*
 * Header row above a post feed. It shows a feed-specific first chip, a sort chip and, on profiles,
 * a more button, and opens the matching bottom sheet when one of them is tapped. inflateHolder
 * builds a full-width row for a staggered grid, and bindOptions stores the feed path and decides
 * which chips are visible and what they show. The click handlers read that stored path to pick a
 * sheet, so bindOptions must run before any click.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SidebarBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import app.helpers.DisplayUtils;
import s2.SortLabels;

import app.dialogs2.MultiredditSheet;
import app.dialogs2.MultiredditSheet2;
import z4.MultiredditBottomSheet;
import app.dialogs2.ChangeSubredditSheet;
import app.dialogs2.SortDialog;
import z4.TrendingBottomSheet;
import app.dialogs2.ProfileDialog;

public class PostOptionsHolder extends RecyclerView.ViewHolder {

    /**
     * Cast to BaseActivity whenever a sheet is shown, so it must be one.
     */
    private Context context;

    /**
     * Written only by bindOptions and read by all three click handlers.
     */
    private String feedPath;

    @BindView
    CustomChip mSort;

    @BindView
    CustomChip mChipFirst;

    @BindView
    View mProfileMore;

    @BindView
    FrameLayout mBase;

    @BindView
    CustomChip mChipSecond;

    public PostOptionsHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        ButterKnife.bind(this, itemView);
    }

    private FragmentManager getHostFragmentManager() {
        return ((BaseActivity) context).getSupportFragmentManager();
    }

    public static PostOptionsHolder inflateHolder(Context context) {
        // A null parent means no XML layout params, so StaggeredGridLayoutManager params with full
        // span are set to stretch the row across all columns.
        ViewGroup header = (ViewGroup) View.inflate(context, R.layout.holder_post_options, null);

        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        header.setLayoutParams(layoutParams);

        PostOptionsHolder holder = new PostOptionsHolder(context, header);

        return holder;
    }

    public void bindOptions(String feedPath, String sortMode, String sortModeTime, int layoutType) {
        this.feedPath = feedPath;

        // Everything starts hidden because a recycled holder keeps the visibility from its
        // previous bind; each branch then shows only what its feed needs.
        mChipFirst.setVisibility(View.GONE);
        mChipSecond.setVisibility(View.GONE);
        mSort.setVisibility(View.GONE);
        mProfileMore.setVisibility(View.GONE);

        // The first matching test wins, so a path that matches several predicates takes the
        // earliest branch.
        if (SubredditType.isTrending(feedPath)) {
            mChipFirst.setIconResource(R.drawable.ic_trending_up_white_24dp);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Trending");
            mSort.setVisibility(View.VISIBLE);
        } else if (SubredditType.isMulti(feedPath)) {
            mChipFirst.setIconResource(R.drawable.outline_playlist_add_24);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Manage");
            mSort.setVisibility(View.VISIBLE);
        } else if (SubredditType.isFriends(feedPath)) {
            mChipFirst.setIconResource(R.drawable.account_supervisor_outline);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Friends");

            mSort.setVisibility(View.VISIBLE);

        } else if (SubredditType.isSearch(feedPath)) {
            mChipFirst.setIconResource(R.drawable.ic_search_black_24dp);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Options");

            mSort.setVisibility(View.VISIBLE);
        } else if (SubredditType.isProfile(feedPath)) {
            mChipFirst.setIconResource(SubredditType.getProfileIcon(feedPath));
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel(SubredditType.getProfileLabel(feedPath));

            mSort.setVisibility(View.VISIBLE);
            mProfileMore.setVisibility(View.VISIBLE);
        } else if (SubredditType.isCustomFeed(feedPath)) {
            mChipFirst.setIconResource(SubredditType.getFeedIcon(feedPath));
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel(SubredditType.getFeedLabel(feedPath));

            mSort.setVisibility(View.GONE);

        } else if (SubredditType.isHiddenType(feedPath)) {
            // No first chip or sort chip for this feed
        } else if (SubredditType.isUnsupportedType(feedPath)) {
            // No first chip or sort chip for this feed
        } else {
            mChipFirst.setIconResource(R.drawable.outline_menu_open_24);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Sidebar");

            mSort.setVisibility(View.VISIBLE);
        }

        // The sort label and icon are set even when the chip stays hidden; the label is built from
        // both the sort mode and the time range.
        mSort.setLabel(SortLabels.getLabel(sortMode, sortModeTime));
        mSort.setIconResource(R.drawable.ic_sort_white_24dp);

        // Only layout types 9 and 4 get a 10dp bottom padding; for other types the padding is not
        // touched here.
        if (layoutType == 9 || layoutType == 4) {
            mBase.setPadding(0, 0, 0, DisplayUtils.dpToPx(10));
        }
    }

    @OnClick
    public void onSortClicked() {
        // Passes the stored feed path to the sort sheet along with the fragment manager.
        BottomDialogs.showForSubreddit(SortDialog.class, getHostFragmentManager(), feedPath);
    }

    @OnClick
    public void onFirstChipClicked() {
        // Follows the branches of bindOptions, but here the custom-feed test runs before the
        // profile test, so this order decides which sheet opens for a path matching both.
        if (SubredditType.isTrending(feedPath)) {
            BottomDialogs.showDialog(TrendingBottomSheet.class, getHostFragmentManager());
        } else if (SubredditType.isMulti(feedPath)) {
            BottomDialogs.showForSubreddit(MultiredditSheet2.class, getHostFragmentManager(), feedPath);
        } else if (SubredditType.isFriends(feedPath)) {
            BottomDialogs.showDialog(MultiredditSheet.class, getHostFragmentManager());
        } else if (SubredditType.isSearch(feedPath)) {
            BottomDialogs.showForSubreddit(ChangeSubredditSheet.class, getHostFragmentManager(), feedPath);
        } else if (SubredditType.isCustomFeed(feedPath)) {
            BottomDialogs.showDialog(MultiredditBottomSheet.class, getHostFragmentManager());
        } else if (SubredditType.isProfile(feedPath)) {
            BottomDialogs.showForUser(ProfileDialog.class, getHostFragmentManager(), SubredditType.getUsername(feedPath));
        } else if (SubredditType.isHiddenType(feedPath)) {
            // bindOptions leaves the first chip gone for these two types; a click that still
            // arrives here throws RuntimeException.
            throw new RuntimeException("Not supported");
        } else if (SubredditType.isUnsupportedType(feedPath)) {
            throw new RuntimeException("Not supported");
        } else {
            BottomDialogs.showForSubreddit(SidebarBottomSheetFragment.class, getHostFragmentManager(), feedPath);
        }
    }

    @OnClick
    public void onProfileClicked() {
        // bindOptions shows the more button only for profiles, and this check makes a click on any
        // other feed do nothing.
        if (SubredditType.isProfile(feedPath)) {
            BottomDialogs.showForUser(ProfileBottomSheetFragment.class, getHostFragmentManager(), SubredditType.getUsername(feedPath));
        }
    }

}
