/*
 * A row of up to four chips and a "more" button shown above a feed or an inbox page. bindFeed and
 * bindPost hide and reset every chip, then choose icons, labels and visibility from the feed
 * name's kind or the inbox type. Whichever of feedName or post is set records the active mode, and
 * each click handler reads it to pick a bottom sheet before posting a ChipClickedEvent.
 * centerChipsInHeader moves the chips into one centred header row. The view listens on the event
 * bus only while attached, so subscription changes can refresh the join chip.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.manager.SubredditsManager;
import app.manager.WatchedPosts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SidebarBottomSheetFragment;
import z4.MultiredditBottomSheet;
import app.dialogs2.MultiredditSheet;
import app.dialogs2.MessagesSheet;
import app.dialogs2.MultiredditSheet2;
import app.dialogs2.MarkAllReadSheet;
import app.dialogs2.ChangeSubredditSheet;
import app.dialogs2.SortDialog;
import app.dialogs2.SubredditJoinSheet;
import z4.TrendingBottomSheet;
import app.dialogs2.ProfileDialog;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import events.QuickScrollEvent;
import events.SubscriptionsChangedEvent;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import s2.SortLabels;
import app.helpers.ViewPadding;

import app.ui.ToastUtils;

public class ChipBar extends LinearLayout implements ThemeChangeListener {
    @BindView
    CustomSubtleDividerView mBottomDivider;
    @BindView
    CustomChip mChipFirst;
    @BindView
    CustomChip mChipFourth;
    @BindView
    CustomChip mChipSecond;
    @BindView
    CustomChip mChipThird;
    @BindView
    LinearLayout mLeftChips;
    @BindView
    CardButton mMoreButton;
    @BindView
    LinearLayout mRightChips;
    @BindView
    View mTopDivider;
    @BindView
    RelativeLayout mWrapper;

    /**
     * Name of the bound feed. It is null while an inbox page is bound, and the click handlers do
     * nothing feed-specific when it is empty.
     */
    String feedName;

    /**
     * Bound inbox page, non-null from bindPost until the next bindFeed. The click handlers test it
     * first, so inbox mode takes precedence over feedName.
     */
    t4.InboxPage post;

    /**
     * Set by centerChipsInHeader and not cleared anywhere here. When true, bindPost gives the
     * mark-read and compose chips text labels.
     */
    boolean inHeader = false;

    public ChipBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(ChipBar.VERTICAL);
    }

    /**
     * Finds the hosting activity's fragment manager for the bottom sheets. A wrapping
     * ContextThemeWrapper is unwrapped one level through getBaseContext, and any other context
     * type throws instead of returning null.
     */
    private FragmentManager getActivityFragmentManager() {
        if(getContext() instanceof AppCompatActivity) {
            return ((BaseActivity) getContext()).getSupportFragmentManager();
        } else if(getContext() instanceof ContextThemeWrapper) {
            return ((BaseActivity) ((ContextThemeWrapper) getContext()).getBaseContext()).getSupportFragmentManager();
        } else {
            throw new RuntimeException("Unknown context: " + getContext());
        }
    }

    void resetChip(CustomChip CustomChip) {
        CustomChip.reset();
    }

    /**
     * Puts the bar in inbox mode. It clears feedName, shows the inbox-type chip first, mark-read
     * third and compose fourth, and leaves the second chip and the more button hidden. refresh
     * calls it again, so a theme change re-applies it.
     */
    public void bindPost(t4.InboxPage aPost) {
        setVisibility(View.VISIBLE);
        feedName = null;
        post = aPost;

        // Hiding does not return early; the chips below are still configured.
        if(!SettingsSingleton.getInstance().showChipBar) {
            setVisibility(GONE);
        }

        // Each bind starts from the same blank state: primary chips inactive, all four chips and
        // the more button hidden, chips three and four reset. Nothing from the previous feed or
        // page carries over.
        mChipFirst.setInactive();
        mChipSecond.setInactive();

        mChipFirst.setVisibility(GONE);
        mChipSecond.setVisibility(GONE);
        mChipThird.setVisibility(GONE);
        mChipFourth.setVisibility(GONE);

        mMoreButton.setVisibility(GONE);

        resetChip(mChipThird);
        resetChip(mChipFourth);

        int type = aPost.getInboxType();

        mChipFirst.setIcon(SubredditType.getInboxIcon(type));
        mChipFirst.setLabel(SubredditType.getInboxLabel(type));
        mChipFirst.setVisibility(View.VISIBLE);

        mChipThird.setIcon(R.drawable.outline_done_all_24);
        mChipThird.setVisibility(View.VISIBLE);
        if(inHeader) {
            mChipThird.setLabel("Mark read");
        } else {
            mChipThird.hideLabel();
        }

        mChipFourth.setIcon(R.drawable.email_plus_outline);
        mChipFourth.setVisibility(View.VISIBLE);
        if(inHeader) {
            mChipFourth.setLabel("New");
        } else {
            // Outside the header the compose chip shows only its icon.
            mChipFourth.setLabel(null);
            mChipFourth.hideLabel();
        }
    }

    @Override
    public void onThemeChanged() {
        refresh();
    }

    /**
     * Puts the bar in feed mode for the given feed name, sort and time window. The first chip's
     * icon and label come from the feed's kind. Hidden and unsupported kinds hide the whole bar,
     * and any name matching no earlier test is treated as a subreddit with About, Join and sort
     * chips.
     */
    public void bindFeed(String newFeedName, String sort, String time, int type) {
        setVisibility(View.VISIBLE);

        feedName = newFeedName;

        post = null;

        // Type 9 keeps the bar visible even when the chip bar setting is off.
        if(!SettingsSingleton.getInstance().showChipBar && type != 9) {
            setVisibility(GONE);
        }

        mChipFirst.setInactive();
        mChipSecond.setInactive();

        mChipFirst.setVisibility(GONE);
        mChipSecond.setVisibility(GONE);
        mChipThird.setVisibility(GONE);
        mChipFourth.setVisibility(GONE);

        mMoreButton.setVisibility(GONE);

        // The more button shows only for type 8, and only when navigation is not placed at the
        // bottom.
        if(type == 8 && !SettingsSingleton.getInstance().navigationBottom) {
            mMoreButton.setVisibility(VISIBLE);
        }

        resetChip(mChipThird);
        resetChip(mChipFourth);

        // The first matching test wins, so reordering these branches changes which chips a feed
        // gets.
        if(SubredditType.isTrending(feedName)) {
            mChipFirst.setIcon(R.drawable.ic_trending_up_white_24dp);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Trending");

            mChipThird.setVisibility(View.VISIBLE);
        } else if(SubredditType.isMulti(feedName)) {
            mChipFirst.setIcon(R.drawable.outline_playlist_add_24);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Manage");

            mChipThird.setVisibility(View.VISIBLE);
        } else if(SubredditType.isFriends(feedName)) {
            mChipFirst.setIcon(R.drawable.account_supervisor_outline);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Friends");

            mChipThird.setVisibility(View.VISIBLE);
        } else if(SubredditType.isSearch(feedName)) {
            mChipFirst.setIcon(R.drawable.ic_search_black_24dp);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Options");

            mChipThird.setVisibility(View.VISIBLE);
        } else if(SubredditType.isProfile(feedName)) {
            mChipFirst.setLabel("Profile");
            mChipFirst.setIcon(R.drawable.outline_supervisor_account_24);
            mChipFirst.setVisibility(View.VISIBLE);

            mChipThird.setVisibility(View.VISIBLE);

            // Profiles use the second chip for a profile icon and label instead of the join chip.
            mChipSecond.setIcon(SubredditType.getProfileIcon(feedName));
            mChipSecond.setLabel(SubredditType.getProfileLabel(feedName));
            mChipSecond.setVisibility(View.VISIBLE);
        } else if(SubredditType.isCustomFeed(feedName)) {
            mChipFirst.setIcon(SubredditType.getFeedIcon(feedName));

            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel(SubredditType.getFeedLabel(feedName));

            mChipThird.setVisibility(GONE);
        } else if(SubredditType.isHiddenType(feedName)) {
            setVisibility(GONE);
        } else if(SubredditType.isUnsupportedType(feedName)) {
            setVisibility(GONE);
        } else if(feedName.equals("list__watching")) {
            mChipFirst.setIcon(R.drawable.notification_clear_all);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("Remove all");

            mChipSecond.setVisibility(GONE);
            mChipThird.setVisibility(GONE);
        } else {
            // Every remaining name is handled as a subreddit. This is the only branch that shows
            // the join chip and calls updateJoinChip.
            mChipFirst.setIcon(R.drawable.ic_info_outline_black_24dp);
            mChipFirst.setVisibility(View.VISIBLE);
            mChipFirst.setLabel("About");

            mChipThird.setVisibility(View.VISIBLE);

            mChipSecond.setVisibility(View.VISIBLE);

            updateJoinChip();
        }

        // This runs after the whole chain, so every feed kind gets the sort label and icon on the
        // third chip, even when that chip stays hidden.
        mChipThird.setLabel(SortLabels.getLabel(sort, time));

        mChipThird.setIcon(R.drawable.ic_sort_white_24dp);
    }

    /**
     * Turns the bar into a centred header. Both dividers appear, chips three and four move from
     * the right group into the left group, and the right group becomes invisible. The left group
     * is then centred in the wrapper with no vertical padding.
     */
    public void centerChipsInHeader() {
        setBackgroundColor(Color.TRANSPARENT);

        mTopDivider.setVisibility(View.VISIBLE);
        mBottomDivider.setVisibility(View.VISIBLE);

        // bindPost reads this to decide whether chips three and four show text.
        inHeader = true;

        // Move stuff
        ((ViewGroup) mChipThird.getParent()).removeView(mChipThird);
        // A view must leave its current parent before addView, or addView throws
        // IllegalStateException. The same chip objects keep their click listeners after the move.
        mLeftChips.addView(mChipThird);

        ((ViewGroup) mChipFourth.getParent()).removeView(mChipFourth);
        mLeftChips.addView(mChipFourth);

        // INVISIBLE rather than GONE, so the emptied group still takes part in layout.
        mRightChips.setVisibility(INVISIBLE);

        ViewPadding.setHorizontalPadding(this, 0);

        ((LinearLayout.LayoutParams) mWrapper.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;

        // Replaces the left group's params with wrap-content RelativeLayout params, and the added
        // rule centres it inside mWrapper.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        mLeftChips.setLayoutParams(lp);

        ViewPadding.setVerticalPadding(mLeftChips, 0);
    }

    /**
     * Shows an active "Joined" chip when feedName is among the subscriptions, otherwise an
     * inactive "Join". It is called from bindFeed's subreddit branch and from onSubscribedChanged.
     */
    public void updateJoinChip() {
        if(SubredditsManager.getInstance().isSubscribed(feedName)) {
            mChipSecond.setLabel("Joined");
            mChipSecond.setIcon(R.drawable.outline_playlist_add_check_24);
            mChipSecond.setActive();
        } else {
            mChipSecond.setLabel("Join");
            mChipSecond.setIcon(R.drawable.outline_playlist_add_24);
            mChipSecond.setInactive();
        }
    }

    /**
     * Re-applies the theme background. In inbox mode it also rebinds the page; a bound feed is
     * left unchanged.
     */
    public void refresh() {
        setBackgroundColor(ThemeColors.getBackgroundColor());

        if(post != null) {
            bindPost(post);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so only attached bars receive
        // SubscriptionsChangedEvent.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // The chip fields stay null until the layout is inflated and bound here, so bind calls
        // must come after inflation.
        super.onFinishInflate();

        inflate(getContext(), R.layout.view_chip_bar, this);
        ButterKnife.bind(this);

        refresh();

        // A tap on the bar outside the chips posts a quick-scroll request, but only when the
        // quick-scroll setting is on.
        setOnClickListener((v) -> {
            if (!SettingsSingleton.getInstance().postsQuickScroll) {
                return;
            }
            EventBus.getInstance().post(new QuickScrollEvent(true));
        });
    }

    /**
     * Opens the sheet for the current mode: the messages sheet in inbox mode, otherwise one chosen
     * by feed kind. With no post and an empty feed name, nothing opens, but the click event is
     * still posted.
     */
    @OnClick
    public void onFirstChipClicked() {
        if(post != null) {
            BottomDialogs.showDialog(MessagesSheet.class, getActivityFragmentManager());
        } else if(StringUtils.isNotEmpty(feedName)) {
            if(SubredditType.isTrending(feedName)) {
                BottomDialogs.showDialog(TrendingBottomSheet.class, getActivityFragmentManager());
            } else if(SubredditType.isMulti(feedName)) {
                BottomDialogs.showForSubreddit(MultiredditSheet2.class, getActivityFragmentManager(), feedName);
            } else if(SubredditType.isFriends(feedName)) {
                BottomDialogs.showDialog(MultiredditSheet.class, getActivityFragmentManager());
            } else if(SubredditType.isSearch(feedName)) {
                BottomDialogs.showForSubreddit(ChangeSubredditSheet.class, getActivityFragmentManager(), feedName);
            } else if(SubredditType.isCustomFeed(feedName)) {
                BottomDialogs.showDialog(MultiredditBottomSheet.class, getActivityFragmentManager());
            } else if(SubredditType.isProfile(feedName)) {
                BottomDialogs.showForUser(ProfileBottomSheetFragment.class, getActivityFragmentManager(), SubredditType.getUsername(feedName));
            } else if(SubredditType.isHiddenType(feedName)) {
                // bindFeed hides the bar for hidden and unsupported kinds, and a click that
                // reaches these branches throws.
                throw new RuntimeException("Not supported");
            } else if(SubredditType.isUnsupportedType(feedName)) {
                throw new RuntimeException("Not supported");
            } else if(feedName.equals("list__watching")) {
                WatchedPosts.clear();
                ToastUtils.showLoggedToast("Cleared");
            } else {
                BottomDialogs.showForSubreddit(SidebarBottomSheetFragment.class, getActivityFragmentManager(), feedName);
            }
        }

        // Posted after every first-chip click, whichever branch ran.
        EventBus.getInstance().post(new k2.ChipClickedEvent());
    }

    /**
     * In inbox mode this starts composing a new message. In feed mode it opens the same sort
     * dialog as the third chip.
     */
    @OnClick
    public void onFourthChipClicked() {
        if(post != null) {
           post.composeNew();
        } else if(StringUtils.isNotEmpty(feedName)) {
            BottomDialogs.showForSubreddit(SortDialog.class, getActivityFragmentManager(), feedName);
        }

        EventBus.getInstance().post(new k2.ChipClickedEvent());
    }

    /**
     * The more button is visible only after bindFeed took the type 8 branch. feedName goes into
     * the action sheet's arguments together with false.
     */
    @OnClick
    public void onMoreClicked() {
        BottomDialogs.showWithArguments(ActionsBottomSheetFragment.class, getActivityFragmentManager(), ActionsBottomSheetFragment.createArguments(feedName, false));
    }

    /**
     * For a profile this opens the profile dialog. Otherwise it needs a logged-in account and then
     * opens the join sheet, whether or not the feed is already subscribed.
     */
    @OnClick
    public void onSecondChipClicked() {
        if(SubredditType.isProfile(feedName)) {
            BottomDialogs.showForUser(ProfileDialog.class, getActivityFragmentManager(), SubredditType.getUsername(feedName));
        } else {
            if(!AccountSingleton.getInstance().isLoggedIn()) {
                ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            } else if (SubredditsManager.getInstance().isSubscribed(feedName)) {
                BottomDialogs.showForSubreddit(SubredditJoinSheet.class, getActivityFragmentManager(), feedName);
            } else {
                BottomDialogs.showForSubreddit(SubredditJoinSheet.class, getActivityFragmentManager(), feedName);
            }
        }

        EventBus.getInstance().post(new k2.ChipClickedEvent());
    }

    /**
     * Refreshes the join chip when subscriptions change, but only for subreddit feeds. It returns
     * early for every kind that bindFeed keeps out of the subreddit branch, and for an empty
     * feedName as in inbox mode.
     */
    @Subscribe
    public void onSubscribedChanged(SubscriptionsChangedEvent event) {
        if(StringUtils.isEmpty(feedName)) {
            return;
        }

        if(SubredditType.isTrending(feedName) || SubredditType.isMulti(feedName) || SubredditType.isFriends(feedName) || SubredditType.isSearch(feedName) || SubredditType.isProfile(feedName) || SubredditType.isCustomFeed(feedName) || SubredditType.isHiddenType(feedName) || SubredditType.isUnsupportedType(feedName) || StringUtils.equals(feedName, "list__watching")) {
            return;
        }

        updateJoinChip();
    }

    /**
     * Inbox mode opens the mark-all-read sheet; feed mode opens the sort dialog for feedName.
     */
    @OnClick
    public void onThirdChipClicked() {
        if(post != null) {
            BottomDialogs.showDialog(MarkAllReadSheet.class, getActivityFragmentManager());
        } else if(StringUtils.isNotEmpty(feedName)) {
            BottomDialogs.showForSubreddit(SortDialog.class, getActivityFragmentManager(), feedName);
        }

        EventBus.getInstance().post(new k2.ChipClickedEvent());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // super runs first, and the scroll flags are then set on that same params object. This
        // happens only when the bar is not pinned and the params belong to an AppBarLayout.
        super.setLayoutParams(params);

        if (!SettingsSingleton.getInstance().pinChipBar && params instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams lp2 = (AppBarLayout.LayoutParams) params;
            lp2.setScrollFlags(5);
        }
    }
}
