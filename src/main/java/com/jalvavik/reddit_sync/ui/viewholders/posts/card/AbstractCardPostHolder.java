/*
 * Base view holder for a post drawn as a card with a title, description, flair, awards, stats and
 * a row of action buttons. The constructor runs setupButtons, makes taps on the description act
 * like taps on the card, and applies the flat full-width style when UiSingleton reports it for the
 * mode. onRecycle repeats these resets so a reused holder starts from the same state. bind copies
 * the post's title, saved, vote, moderator, flair and award state into the views. The click
 * handlers pass user actions on to PostActions, AnimationHelper, bottom sheets or the event bus.
 * onDetach disables the card and its buttons.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.helper.AnimationHelper;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ShareButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialCardView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostStatsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import app.helpers.CrashlyticsLogger;
import app.helpers.ModSheetLauncher;
import app.helpers.PostMoreSheetHelper;
import app.helpers.ViewPadding;

import app.actions.SavePost;

import app.comments.PostActions;

import holders.ItemHolder;

import models.Post;

import events.ReplyEvent;

import bus.EventBus;

/**
 * Abstract ViewHolder for displaying a card representation of a post
 */
public abstract class AbstractCardPostHolder extends ItemHolder {
    // Post views
    @BindView
    AwardsTextView mAwards;

    /**
     * Card root: applyCardStyle zeroes its corner radius, and onRecycle resets its background to
     * transparent.
     */
    @BindView
    CustomMaterialCardView mBase;

    @BindView
    PostDescriptionTextView mDescription;

    @BindView
    PostFlairTextView mPostFlair;

    @BindView
    PostStatsTextView mStats;

    @BindView
    PostTitleTextView mTitle;

    /**
     * Holds flair and awards; bind shows it only while at least one of them is visible.
     */
    @BindView
    ViewGroup mExtraWrapper;

    // Buttons
    @BindView
    DownvoteButton mDownvoteButton;

    @BindView
    UpvoteButton mUpvoteButton;

    @BindView
    HideButton mHideButton;

    @BindView
    ModButton mModButton;

    @BindView
    ReplyButton mReplyButton;

    @BindView
    SaveButton mSaveButton;

    @BindView
    ShareButton mShareButton;

    @BindView
    CardButton mMoreButton;

    /**
     * Only its right padding is changed, by applyCardStyle.
     */
    @BindView
    View mButtonsWrapper;

    /**
     * Passed to AnimationHelper for the vote and save animations.
     */
    @BindView
    View mExpandLayer;

    public AbstractCardPostHolder(Context context, PostActions actions, View v, int mode) {
        super(context, v, mode);
        setActions(actions);

        setupButtons();

        // Taps on the description go through openPost, so they pass the same scrolling,
        // single-post and listener checks as a tap on the card.
        mDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPost();
            }
        });

        // onRecycle applies the same style again, so any change here must keep both calls in step.
        if (UiSingleton.isFullWidthCard(getMode())) {
            applyCardStyle();
        }
    }

    /**
     * The order is defaults, then mode preferences, then the column rule, so the column rule wins;
     * it runs from the constructor and again from onRecycle.
     */
    private void setupButtons() {
        // Assume we initially want to show all buttons
        mUpvoteButton.setVisibility(View.VISIBLE);
        mDownvoteButton.setVisibility(View.VISIBLE);
        mSaveButton.setShown(true);
        mModButton.setVisibility(View.VISIBLE);
        mShareButton.setVisibility(View.VISIBLE);
        mHideButton.setVisibility(View.VISIBLE);

        // Whether or not we're in landscape
        final boolean landscape = context.getResources().getBoolean(R.bool.landscape);

        final int column_count = UiSingleton.getColumnCount(getMode(), landscape);

        // Apply the user's button preferences for the card modes
        if (getMode() == 4) {
            // Mode 4 reads the card_buttons_* settings and mode 3 the small_card_buttons_* ones;
            // other modes keep the defaults. Save is toggled through setShown rather than
            // visibility.
            mSaveButton.setShown(SettingsSingleton.settings().card_buttons_save);
            mHideButton.setVisibility(SettingsSingleton.settings().card_buttons_hide ? View.VISIBLE : View.GONE);
            mShareButton.setVisibility(SettingsSingleton.settings().card_buttons_share ? View.VISIBLE : View.GONE);
        } else if (getMode() == 3) {
            mSaveButton.setShown(SettingsSingleton.settings().small_card_buttons_save);
            mHideButton.setVisibility(SettingsSingleton.settings().small_card_buttons_hide ? View.VISIBLE : View.GONE);
            mShareButton.setVisibility(SettingsSingleton.settings().small_card_buttons_share ? View.VISIBLE : View.GONE);
        }

        // Hide the buttons outside the single post screen on phones
        // when there are too many columns to fit them
        if (!isSinglePost() && !context.getResources().getBoolean(R.bool.tablet) && ((landscape && column_count > 2) || (!landscape && column_count > 1))) {
            // For example, a portrait phone with 2 columns hides them (2 > 1), while a landscape
            // phone with 2 columns keeps them (2 is not > 2); tablets and the single post screen
            // never take this branch.
            mUpvoteButton.setVisibility(View.GONE);
            mDownvoteButton.setVisibility(View.GONE);
            mSaveButton.setShown(false);
            mModButton.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
            mHideButton.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the full bleed card style
     */
    protected void applyCardStyle() {
        // Remove the corners from the card
        mBase.setCornerRadius(0);

        // Reset the padding on some views
        ViewPadding.setHorizontalPadding(mTitle, 16, 16);
        // Title, description, stats and the flair/award row get horizontal padding of 16 on both
        // sides, while the button row only gets right padding of 6.
        ViewPadding.setHorizontalPadding(mDescription, 16, 16);
        ViewPadding.setHorizontalPadding(mStats, 16, 16);
        ViewPadding.setHorizontalPadding(mExtraWrapper, 16, 16);

        // Update the button padding
        ViewPadding.setRightPadding(mButtonsWrapper, 6);
    }

    /**
     * Show a more button menu with extra actions
     */
    protected void openCardMenu() {
        PostMoreSheetHelper.showPostMoreSheet(context, getMode(), getPost());
    }

    @Override
    public void bind(Post post, int position) {
        // Everything below reads the post back through getPost() rather than the argument.
        super.bind(post, position);

        // Only show the mod button to moderators when it is enabled
        mModButton.setVisibility(SettingsSingleton.settings().card_buttons_mod && getPost().isModerator() ? View.VISIBLE : View.GONE);

        // Update the saved state
        mSaveButton.setSaved(getPost().isSaved());

        mTitle.setPostTitle(getPost());

        mDescription.setPost(getPost(), getMode(), isExpanded(), isSinglePost(), false);

        // Bind the awards and flair
        mAwards.bindAwards(getPost(), isSinglePost());
        mPostFlair.bindPost(getPost());

        // This must come after bindAwards and bindPost, because it reads the visibility those
        // calls leave; the wrapper collapses when neither flair nor awards is showing.
        mExtraWrapper.setVisibility(mPostFlair.getVisibility() == View.VISIBLE || mAwards.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // Bind the stats
        if (mStats != null) {
            mStats.setStats(getActions(), getPost(), isSinglePost());
        }

        // Update the upvoted/downvoted state
        if (mUpvoteButton != null) {
            mUpvoteButton.setUpvoted(getPost().isUpvoted());
        }
        if (mDownvoteButton != null) {
            mDownvoteButton.setDownvoted(getPost().isDownvoted());
        }
    }

    @OnLongClick
    protected boolean onCardLongClicked() {
        // Returns true even when actions are null, so the long press is always consumed and the
        // card's click does not fire. With postsCommentsNewActivity set, the press goes to
        // onReply; otherwise it opens the more menu.
        if (getActions() != null) {
            if (SettingsSingleton.settings().postsCommentsNewActivity) {
                getActions().onReply(getPost());
            } else {
                openCardMenu();
            }
        }

        return true;
    }

    @OnClick
    public void onDownvoteClicked(View v) {
        // The clicked view is cast to ImageButton; the downvote, upvote and save handlers differ
        // in the constant passed to AnimationHelper (1, 0 and 2).
        AnimationHelper.performAnimatedPostAction(context, getPost(), 1, mExpandLayer, (ImageButton) v);
    }

    @OnClick
    public void onHideClicked() {
        if (getActions() != null) {
            if (getPost().isHidden()) {
                getActions().onSave(getPost());
            } else {
                getActions().onOpen(getPost());
            }
        }
    }

    @OnClick
    public void onModMenuClicked() {
        ModSheetLauncher.showModSheet(context, getPost());
    }

    @OnClick
    public void onMoreClicked() {
        openCardMenu();
    }

    @OnClick
    protected void onPostclicked() {
        openPost();
    }

    @OnClick
    public void onReplyClicked() {
        // The ReplyEvent is built with no arguments, so it carries no post; whatever listens on
        // the bus decides what to reply to.
        EventBus.getInstance().post(new ReplyEvent());
    }

    @OnClick
    public void onSaveClicked() {
        AnimationHelper.performAnimatedPostAction(context, getPost(), 2, mExpandLayer, mSaveButton);
    }

    @OnLongClick
    public boolean onSaveLongClicked() {
        // A post that is already saved goes straight to SavePost.savePost, while an unsaved one
        // opens the SavedFragment dialog instead.
        if (getPost().isSaved()) {
            SavePost.savePost(context, getPost());
        } else {
            // The cast of context to BaseActivity or the show call can throw, so the error is
            // logged through CrashlyticsLogger and the tap ends quietly.
            try {
                SavedFragment.newInstance(getPost()).show(((BaseActivity) context).getSupportFragmentManager(), "saved_fragment");
            } catch (Exception e) {
                CrashlyticsLogger.logException(e);
            }
        }
        return true;
    }

    @OnClick
    public void onShareClickedMaterial() {
        // A click passes true to Post.share and a long press passes false; the long press returns
        // true, so no click follows it.
        getPost().share(getActivity(), true);
    }

    @OnLongClick
    public boolean onShareLongClickedMaterial() {
        getPost().share(getActivity(), false);
        return true;
    }

    @OnClick
    public void onUpvoteClicked(View v) {
        AnimationHelper.performAnimatedPostAction(context, getPost(), 0, mExpandLayer, (ImageButton) v);
    }

    /**
     * Overridable check used by openPost; here it only tests that actions are set.
     */
    protected boolean hasPostListener() {
        return getActions() != null;
    }

    @Override
    public void onRecycle() {
        // Resets per-post changes before the holder is reused: the title goes back to single line,
        // the card background turns transparent, and the full-width style and button visibility
        // return to their constructor state.
        super.onRecycle();

        mTitle.setSingleLine(true);
        mBase.setCardBackground(ColorStateList.valueOf(Color.TRANSPARENT));

        if (UiSingleton.isFullWidthCard(getMode())) {
            applyCardStyle();
        }

        setupButtons();
    }

    @Override
    public void onDetach() {
        // The card and most buttons are disabled so taps on a detached card do nothing; nowhere in
        // this class are they enabled again.
        super.onDetach();

        mTitle.setSingleLine(true);

        mBase.setEnabled(false);

        mUpvoteButton.setEnabled(false);
        mDownvoteButton.setEnabled(false);
        mSaveButton.setEnabled(false);
        mModButton.setEnabled(false);
        mShareButton.setEnabled(false);
        mHideButton.setEnabled(false);
        mMoreButton.setEnabled(false);
    }

    /**
     * Each guard returns silently, so the tap only reaches getActions().onHide when none of them
     * applies.
     */
    protected void openPost() {
        if (isScrolling()) {
            // Don't open post if we're scrolling
            return;
        }

        if (isSinglePost()) {
            // Don't open the post if we're on the single post screen
            return;
        }

        if (!hasPostListener()) {
            // We shouldn't be opening the post
            return;
        }

        getActions().onHide(getPost());
    }
}
