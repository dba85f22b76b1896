/*
 * Renders one post as a row in one of three layouts chosen by an integer mode, and routes taps on
 * its buttons to voting, saving, profile, moderation and more-options actions. create inflates the
 * layout for the mode, and the private constructor then applies settings-driven styling once per
 * holder. bind runs for each post and recomputes visibility, padding, text, button state and tint,
 * so every view it touches is rewritten on each branch. The expanded action row is shown or hidden
 * by onMoreClicked, onPostLongClicked and the button handlers, and collapse hides it again. The
 * handlers share the post held by the base class, the PostActions callbacks and the global
 * settings.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.compact;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.helper.AnimationHelper;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ExpandButton;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.TypeButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import app.actions.SavePost;
import app.debug.ColorUtils;
import app.comments.PostActions;
import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.ButtonBackgrounds;
import app.helpers.ConnectivityHelper;
import app.helpers.DisplayUtils;
import app.helpers.ModSheetLauncher;
import app.helpers.NightHelper;
import app.helpers.PostMoreSheetHelper;
import holders.ItemHolder;
import models.Post;
import links.ActivityLauncher;
import app.ui.MonetColors;
import app.ui.ToastUtils;

public class CompactHolder extends ItemHolder {
    @BindView
    AwardsTextView mAwards;
    @BindView
    PostDescriptionTextView mDescription;
    @BindView
    DownvoteButton mDownvote;
    @BindView
    ExpandButton mExpand;
    /**
     * Holds the action buttons; its visibility is the expanded/collapsed flag that the toggle
     * handlers read and flip.
     */
    @BindView
    CustomButtonsWrapper mExpandedWrapper;
    /**
     * Shown only while flair or awards are visible; bind derives it after both are bound.
     */
    @BindView
    ViewGroup mExtraWrapper;
    @BindView
    HideButton mHide;
    @BindView
    TypeButton mType;
    @BindView
    CustomImageView mThumbnail;
    @BindView
    FrameLayout mThumbnailWrapper;
    @BindView
    LinearLayout mTitleWrapper;
    @BindView
    MoreButton mMore;
    /**
     * Tinted by vote state in bind, and given a right margin when thumbnails sit on the right.
     */
    @BindView
    LinearLayout mMoreWrapper;
    @BindView
    ModButton mMod;
    @BindView
    PostFlairTextView mPostFlair;
    @BindView
    PostTitleTextView mTitle;
    @BindView
    ProfileButton mProfile;
    @BindView
    SaveButton mSave;
    @BindView
    UpvoteButton mUpvote;

    /**
     * Runs once per holder, so the settings read here (type indicators, thumbnail side,
     * single-line titles) only take effect on holders created after they change.
     */
    private CompactHolder(Context context, PostActions actions, View view, int mode) {
        super(context, view, mode);

        setPostActions(actions);

        ButtonBackgrounds.setButtonBackground(context, mMore);

        if (!SettingsSingleton.getSettings().typeIndicators) {
            mType.setVisibility(View.GONE);
        }

        // Moves the thumbnail to the right edge by gravity; bind then reserves matching space
        // through title padding and the more-row margin.
        if (SettingsSingleton.getSettings().alignThumbnailsRight) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mThumbnailWrapper.getLayoutParams();
            frameLayoutParams.gravity = Gravity.RIGHT;
            mThumbnailWrapper.requestLayout();
        }

        // The action buttons' colours are locked only outside night mode.
        if (!NightHelper.isNightModeOn()) {
            mUpvote.lockColor();
            mDownvote.lockColor();
            mSave.lockColor();
            mHide.lockColor();
            mMod.lockColor();
            mProfile.lockColor();
            mMore.lockColor();
        }

        // Fix the background
        if (mode == 2) {
            ((CardView) view.findViewById(R.id.holder_list_root)).setCardBackgroundColor(MonetColors.getPanelColorCurrent());
        } else {
            // In mode 2 the root is a CardView, so the card's own background colour is set
            // instead; other modes colour the root view directly.
            view.setBackgroundColor(MonetColors.getPanelColorCurrent());
        }

        // With single-line compact titles enabled, a long title is cut with an ellipsis at its end
        // instead of wrapping.
        if (SettingsSingleton.getSettings().compactSingleLine) {
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setSingleLine();
        }
    }

    /**
     * Inflates without attaching to the parent, which only supplies layout params. Mode 0 uses the
     * list layout, 1 the compact layout and 2 the smaller-cards layout; any other mode throws a
     * RuntimeException before a holder exists.
     */
    public static CompactHolder create(Context context, ViewGroup parent, PostActions actions, int mode) {
        View view;

        // Create the view and pass it to the holder
        if (mode == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.holder_list, parent, false);
        } else if (mode == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.holder_compact, parent, false);
        } else if (mode == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.holder_smaller_cards, parent, false);
        } else {
            throw new RuntimeException("Unsupported mode: " + mode);
        }

        return new CompactHolder(context, actions, view, mode);
    }

    /**
     * Extra dp of right title padding kept clear for the type indicator: 38 only in mode 0 with a
     * visible type button, otherwise 0.
     */
    private int getTypeIndentOffset() {
        if (getMode() == 0 && mType.getVisibility() == View.VISIBLE) {
            return 38;
        }
        return 0;
    }

    /**
     * Disables touch on the row parts and resets the thumbnail tint to the current link colour
     * passed through ColorUtils.setAlpha with 63 before the holder is reused.
     */
    public void resetForRecycle() {
        disableViews();

        mThumbnail.setImageTintList(ColorStateList.valueOf(ColorUtils.setAlpha(MonetColors.getLinkColorCurrent(), 63)));
    }

    /**
     * Besides the base collapse, hides the action row and resets the expand button so the next
     * post starts collapsed.
     */
    @Override
    public void collapse() {
        super.collapse();

        mExpandedWrapper.setVisibility(View.GONE);
        mExpand.setExpanded(false);
    }

    /**
     * Each thumbnail branch below writes every padding side and margin it depends on, because
     * holders are reused and values left by a previous post would otherwise stay.
     */
    @Override
    public void bind(Post post, int fragmentMode) {
        super.bind(post, fragmentMode);

        // Hide the mod button if not a mod
        mMod.setVisibility(getPost().isModerator() ? View.VISIBLE : View.GONE);

        // Set the type
        mType.setPost(getPost());

        // Set the thumbnail
        Logger.logDebug("Thumbnail: " + getPost().getThumbnailUrl(context));
        // A thumbnail is shown only when the post has a non-empty thumbnail URL and compact
        // thumbnails are enabled; otherwise the wrapper is gone and the title takes back the
        // space.
        if (!TextChecks.isNullOrEmpty(getPost().getThumbnailUrl(context)) && SettingsSingleton.getSettings().compactThumbnails) {
            mThumbnailWrapper.setVisibility(View.VISIBLE);
            if (SettingsSingleton.getSettings().alignThumbnailsRight) {
                // Right-aligned: the left padding is kept and 108 dp plus the type offset is
                // reserved on the right, e.g. 146 dp in mode 0 with a visible type button; the
                // more row is pushed 70 dp in from the right edge.
                mTitleWrapper.setPadding(
                        mTitleWrapper.getPaddingLeft(),
                        mTitleWrapper.getPaddingTop(),
                        DisplayUtils.dpToPx(108 + getTypeIndentOffset()),
                        mTitleWrapper.getPaddingBottom()
                );
                ((FrameLayout.LayoutParams) mMoreWrapper.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(70);
                mMoreWrapper.requestLayout();
            } else {
                // Left-aligned: 78 dp of left padding clears the thumbnail, while the right keeps
                // 38 dp plus the type offset.
                mTitleWrapper.setPadding(
                        DisplayUtils.dpToPx(78),
                        mTitleWrapper.getPaddingTop(),
                        DisplayUtils.dpToPx(38 + getTypeIndentOffset()),
                        mTitleWrapper.getPaddingBottom());
            }
            mThumbnail.loadImage(getPost().getThumbnailUrl(context), getPost().getWidth(), false);
        } else {
            // No thumbnail: the right padding drops to 38 dp plus offset, and the 70 dp margin set
            // in the thumbnail branch is reset to 0 so a reused holder does not keep it.
            mThumbnailWrapper.setVisibility(View.GONE);
            if (SettingsSingleton.getSettings().alignThumbnailsRight) {
                mTitleWrapper.setPadding(
                        mTitleWrapper.getPaddingLeft(),
                        mTitleWrapper.getPaddingTop(),
                        DisplayUtils.dpToPx(38 + getTypeIndentOffset()),
                        mTitleWrapper.getPaddingBottom()
                );
                ((FrameLayout.LayoutParams) mMoreWrapper.getLayoutParams()).rightMargin = 0;
                mMoreWrapper.requestLayout();
            } else {
                // Left-aligned without a thumbnail, only 8 dp of left padding remain.
                mTitleWrapper.setPadding(
                        DisplayUtils.dpToPx(8),
                        mTitleWrapper.getPaddingTop(),
                        DisplayUtils.dpToPx(38 + getTypeIndentOffset()),
                        mTitleWrapper.getPaddingBottom());
            }
        }

        // Set the title and description
        mTitle.setPostTitle(getPost());
        mDescription.setPost(getPost(), getMode(), shouldShowSubreddit(), false, true);

        mAwards.setAwards(getPost());
        mPostFlair.bindPost(getPost());

        // Must come after setAwards and bindPost because it reads the visibility they set; the
        // wrapper is gone only when both are hidden.
        mExtraWrapper.setVisibility(mPostFlair.getVisibility() == View.VISIBLE ||
                mAwards.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);

        // Set button states
        mUpvote.setUpvoted(getPost().isUpvoted());
        mDownvote.setDownvoted(getPost().isDownvoted());
        mSave.setSaved(getPost().isSaved());

        // Update the background
        if (getPost().isDownvoted()) {
            // A semi-transparent tint (alpha 0x66) behind the buttons marks the vote; downvote is
            // checked first, so it wins if both flags are set.
            mMoreWrapper.setBackgroundColor(0x669494FF);
        } else if (getPost().isUpvoted()) {
            mMoreWrapper.setBackgroundColor(0x66FF8B60);
        } else {
            mMoreWrapper.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shared click handler for the upvote, downvote, save, hide, profile and more buttons, told
     * apart by view ID. The more button opens its sheet and returns before the row is touched;
     * every other button first toggles the expanded row through onMoreClicked, then acts.
     */
    @OnClick
    protected void onExpandedButtonPressed(View view) {
        if (view.getId() == R.id.holder_list_more) {
            PostMoreSheetHelper.showPostMoreSheet(context, getMode(), getPost());
            return;
        }

        onMoreClicked();

        if (view.getId() == R.id.holder_list_hide) {
            if (getPost().isHidden()) {
                getActions().onSave(getPost());
            } else {
                getActions().onOpen(getPost());
            }
        } else if (view.getId() == R.id.holder_list_upvote) {
            // Vote and save need a connection; offline, a toast is shown and no action runs. The
            // code passed to AnimationHelper is 0 here, 1 for downvote and 2 for save.
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 0);
            }
        } else if (view.getId() == R.id.holder_list_downupvote) {
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 1);
            }
        } else if (view.getId() == R.id.holder_list_save) {
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 2);
            }
        } else if (view.getId() == R.id.holder_list_profile) {
            ActivityLauncher.openProfile(context, getPost().getAuthor());
        } else if (view.getId() == R.id.holder_list_more) {
            PostMoreSheetHelper.showPostMoreSheet(context, getMode(), getPost());
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    @OnLongClick
    protected boolean onImageLongClicked() {
        ImagePeekDialogFragment.show(context, getPost());
        return true;
    }

    @OnClick
    public void onModMenuClicked(View view) {
        ModSheetLauncher.showModSheet(context, getPost());
    }

    /**
     * Flips the action row between shown and hidden and keeps the expand button's state in step;
     * onPostLongClicked repeats the same toggle.
     */
    @OnClick
    protected void onMoreClicked() {
        if (mExpandedWrapper.getVisibility() == View.GONE) {
            mExpandedWrapper.setVisibility(View.VISIBLE);
            mExpand.setExpanded(true);
        } else {
            mExpandedWrapper.setVisibility(View.GONE);
            mExpand.setExpanded(false);
        }
    }

    @OnLongClick
    protected boolean onPostLongClicked() {
        if (mExpandedWrapper.getVisibility() == View.GONE) {
            mExpandedWrapper.setVisibility(View.VISIBLE);
            mExpand.setExpanded(true);
        } else {
            mExpandedWrapper.setVisibility(View.GONE);
            mExpand.setExpanded(false);
        }
        return true;
    }

    @OnClick
    protected void onRowClicked() {
        getActions().onHide(getPost());
    }

    /**
     * Toggles the row first, then calls SavePost.savePost when the post is already saved and
     * otherwise shows SavedFragment; the cast requires context to be a BaseActivity, or it throws
     * ClassCastException.
     */
    @OnLongClick
    public boolean onSaveLongClicked() {
        onMoreClicked();

        if (getPost().isSaved()) {
            SavePost.savePost(context, getPost());
        } else {
            SavedFragment.newInstance(getPost()).show(((BaseActivity) context).getSupportFragmentManager(), "saved_fragment");
        }

        return true;
    }

    @OnClick
    protected void onThumbnailClicked() {
        getActions().openWithTransition(null, getPost());
    }

    /**
     * Unlike onThumbnailClicked, this checks for null actions; the long-press variant then returns
     * false, leaving the press unconsumed.
     */
    @OnClick
    protected void onTypeClicked() {
        if (getActions() != null) {
            getActions().openWithTransition(null, getPost());
        }
    }

    @OnLongClick
    protected boolean onTypeLongClicked() {
        if (getActions() != null) {
            ImagePeekDialogFragment.show(context, getPost());
            return true;
        }
        return false;
    }

    /**
     * Adds the row's own touch targets to the views the base class disables.
     */
    @Override
    public void disableViews() {
        super.disableViews();

        mTitleWrapper.setEnabled(false);
        mDescription.setEnabled(false);
        mExpand.setEnabled(false);
        mType.setEnabled(false);
        mThumbnailWrapper.setEnabled(false);
    }
}
