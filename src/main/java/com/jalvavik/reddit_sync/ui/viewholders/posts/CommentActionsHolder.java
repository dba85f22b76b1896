/*
 * Renders the post header at the top of a comment thread: title, description, thumbnail or
 * selftext, voting, a row of action chips and a banner for restricted threads. bind copies the
 * CommentItem and its Post into fields that the click handlers read, so bind must run before any
 * tap reaches them. Comment, reply-clip and search taps only post events on EventBus. Other taps
 * call helpers or open sheets and dialogs through the activity's FragmentManager, which needs the
 * holder's context to be a BaseActivity. SettingsSingleton decides which buttons show and which
 * side the voting view sits on.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.views.CommentChip;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.SaveChip;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.VotingView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import helpers.PostTextHelper;
import app.actions.SavePost;

import events.SearchEvent;

import comment_events.CommentClickedEvent;
import comment_events.ReplyClipEvent;

import models.Post;

import app.debug.Logger;
import app.helpers.ModSheetLauncher;
import app.helpers.PostMoreSheetHelper;
import df.ThemeUtils;

import comments.CommentItem;

import links.LinkOpener;

import org.apache.commons.lang3.StringUtils;


import app.debug.ColorUtils;

import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.dialogs2.CommentSortSheet;
import app.dialogs2.SharePostDialog;

public class CommentActionsHolder extends RecyclerView.ViewHolder {

    /**
     * Post of the thread, taken from the CommentItem in bind; null until the first bind.
     */
    Post submission;
    /**
     * Thread item from the last bind. onHideClicked checks it for null, while onSortClicked reads
     * it directly.
     */
    CommentItem comment;
    @BindView
    AppCompatImageView mBackupThumbnail;
    @BindView
    LinearLayout mButtonsLeft;
    @BindView
    LinearLayout mButtonsRight;
    @BindView
    CommentChip mCommentChip;
    @BindView
    DescriptionTextView mDescription;
    @BindView
    View mHide;
    @BindView
    CustomChip mInlineReply;
    @BindView
    View mMod;
    @BindView
    SaveChip mSave;
    @BindView
    CustomChip mSearch;
    @BindView
    TableView mSelftext;
    @BindView
    View mShare;
    @BindView
    CustomChip mSort;
    @BindView
    NewCustomImageView mThumbnail;
    @BindView
    View mThumbnailWrapper;
    @BindView
    CustomTextView mTitle;
    @BindView
    CustomTextView mTopBanner;
    @BindView
    VotingView mVotingView;
    /**
     * Kept for the click handlers; getFragmentManager and the dialog handlers cast it to
     * BaseActivity.
     */
    private Context context;

    public CommentActionsHolder(Context context, View view) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
        // With the vote-right setting, the voting view moves from the left button group to the
        // first slot of the right group. This only happens when all three views were found, and it
        // runs once per holder, not per bind.
        if (SettingsSingleton.getInstance().slide_button_vote_right && this.mButtonsLeft != null && this.mButtonsRight != null && this.mVotingView != null) {
            this.mButtonsLeft.removeView(this.mVotingView);
            this.mButtonsRight.addView(this.mVotingView, 0);
        }
    }

    private FragmentManager getFragmentManager() {
        return ((BaseActivity) this.context).getSupportFragmentManager();
    }

    public static CommentActionsHolder create(Context context, ViewGroup viewGroup) {
        // Inflates without attaching so the RecyclerView can attach the row itself.
        return new CommentActionsHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_comment_actions, viewGroup, false));
    }

    public void bind(CommentItem commentItem) {
        this.submission = commentItem.getPost();
        this.comment = commentItem;
        // Button visibility is recomputed on every bind because a recycled holder keeps what the
        // previous post set. The mod button also needs the post to be moderated.
        this.mSave.setVisible(SettingsSingleton.getInstance().card_buttons_save);
        this.mHide.setVisibility(SettingsSingleton.getInstance().card_buttons_hide ? View.VISIBLE : View.GONE);
        this.mShare.setVisibility(SettingsSingleton.getInstance().card_buttons_share ? View.VISIBLE : View.GONE);
        this.mSave.setSaved(this.submission.isSaved());
        this.mMod.setVisibility(SettingsSingleton.getInstance().card_buttons_mod && this.submission.isModerated() ? View.VISIBLE : View.GONE);
        this.mVotingView.setPost(this.submission);
        this.mCommentChip.setFlair(this.submission.getFlair());
        this.mCommentChip.setCount(this.comment.getCommentCount());
        this.mSort.setIconResource(R.drawable.ic_sort_white_24dp);
        this.mSort.setLabel(commentItem.getSortName());
        this.mSearch.setIconResource(R.drawable.ic_search_white_24dp);
        this.mSearch.setLabel("Search");
        // Dark themes tint the reply chip with the full accent color. Light themes pass the accent
        // with alpha 127 through ColorUtils.withAlpha.
        if (ThemeUtils.isDarkTheme()) {
            this.mInlineReply.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getAccentColor()));
        } else {
            this.mInlineReply.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.withAlpha(ThemeColors.getAccentColor(), 127)));
        }
        this.mInlineReply.setElevation(0.0f);
        this.mTitle.setTextWithFlags(PostTextHelper.getTitle(this.submission), false, false, false);
        this.mDescription.setText(PostTextHelper.getDescription(this.context, null, this.submission, false, true));
        // Post type 2, the only type whose selftext is shown below, hides the thumbnail area;
        // every other type shows it.
        if (this.submission.getPostType() != 2) {
            this.mThumbnailWrapper.setVisibility(View.VISIBLE);
            String thumbnailUrl = this.submission.getThumbnailUrl();
            // An empty thumbnail URL falls back to the post URL; the placeholder drawable appears
            // only when both are empty.
            if (StringUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = this.submission.getUrl();
            }
            if (StringUtils.isNotEmpty(thumbnailUrl)) {
                this.mBackupThumbnail.setVisibility(View.GONE);
                this.mThumbnail.setVisibility(View.VISIBLE);
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than the activity's.
                Glide.with(RedditApplication.getAppContext()).load(thumbnailUrl).into(this.mThumbnail);
            } else {
                this.mBackupThumbnail.setVisibility(View.VISIBLE);
                this.mThumbnail.setVisibility(View.GONE);
                // The cast requires the placeholder id to resolve to a LayerDrawable. Only its
                // missing_vector layer is tinted with the accent tint.
                LayerDrawable layerDrawable = (LayerDrawable) RedditApplication.getAppContext().getDrawable(this.submission.getMissingThumbnailDrawableId(this.context, true));
                layerDrawable.findDrawableByLayerId(R.id.missing_vector).setTint(ThemeColors.getAccentTint(this.context));
                this.mBackupThumbnail.setImageDrawable(layerDrawable);
            }
        } else {
            this.mThumbnailWrapper.setVisibility(View.GONE);
        }
        // Selftext shows only for post type 2 with non-empty text. limitLines(Integer.MAX_VALUE)
        // lifts any line cap so the whole body appears.
        if (this.submission.getPostType() == 2 && StringUtils.isNotEmpty(this.submission.getSelftext())) {
            this.mSelftext.setVisibility(View.VISIBLE);
            this.mSelftext.limitLines(Integer.MAX_VALUE);
            if (SettingsSingleton.getInstance().cardSelftextExpand) {
                this.mSelftext.setInlineImagesEnabled(true);
            }
            this.mSelftext.setVisibility(View.VISIBLE);
            this.mSelftext.setBodyText(this.submission.getSelftext());
            this.mSelftext.setEnabled(false);
        } else {
            this.mSelftext.setVisibility(View.GONE);
        }
        // Banners are checked in a fixed order and the first match wins: a post that is both
        // archived and locked shows only the archived banner. Each banner has its own fixed
        // background color, and with no flag set the banner is hidden.
        if (commentItem.isReadOnly()) {
            this.mTopBanner.setBackgroundColor(-2073233);
            this.mTopBanner.setText("You have been linked to a read-only version\nPlease respect the community by not voting");
            this.mTopBanner.setVisibility(View.VISIBLE);
        } else if (commentItem.isArchived()) {
            this.mTopBanner.setBackgroundColor(-16739216);
            this.mTopBanner.setText("This is an archived post.\nYou will not be able to vote or comment");
            this.mTopBanner.setVisibility(View.VISIBLE);
        } else if (commentItem.isLocked()) {
            this.mTopBanner.setBackgroundColor(-3982557);
            this.mTopBanner.setText("This is a locked post.\nYou can vote but cannot comment");
            this.mTopBanner.setVisibility(View.VISIBLE);
        } else if (commentItem.isContestMode()) {
            this.mTopBanner.setBackgroundColor(-14526850);
            this.mTopBanner.setText("This thread is in contest mode\nContest mode randomizes comment sorting and hides scores");
            this.mTopBanner.setVisibility(View.VISIBLE);
        } else {
            this.mTopBanner.setVisibility(View.GONE);
        }
    }

    @OnClick
    @Optional
    public void onCommentClicked() {
        // Posts a CommentClickedEvent that carries no data; listeners on the bus act on it.
        EventBus.getInstance().post(new CommentClickedEvent());
    }

    @OnClick
    @Optional
    public void onHideClicked() {
        // Does nothing before the first bind; otherwise it toggles the post's hidden state through
        // the comment item.
        if (this.comment != null) {
            if (this.submission.isHidden()) {
                this.comment.unhidePost(this.submission);
            } else {
                this.comment.hidePost(this.submission);
            }
        }
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // The peek dialog is sized from the placeholder thumbnail's current width and height,
        // whichever of the two thumbnail views is visible. Returning true consumes the long press.
        ImagePeekDialogFragment.showSized(this.context, this.submission, this.mBackupThumbnail.getWidth(), this.mBackupThumbnail.getHeight());
        return true;
    }

    @OnClick
    @Optional
    public void onModMenuClicked(View view) {
        ModSheetLauncher.showModSheet(this.context, this.submission);
    }

    @OnClick
    @Optional
    public void onMoreClicked() {
        PostMoreSheetHelper.showPostMoreSheet(this.context, 6, this.submission);
    }

    @OnClick
    public void onReplyClipClicked() {
        // Like the comment and search taps, this only signals the tap through an event with no
        // data.
        EventBus.getInstance().post(new ReplyClipEvent());
    }

    @OnClick
    @Optional
    public void onSaveClicked(View view) {
        // A short tap always goes straight to SavePost.savePost, whatever the current saved state.
        SavePost.savePost(this.context, this.submission);
    }

    /**
     * Long press on a saved post goes through SavePost.savePost directly, while an unsaved post
     * opens the SavedFragment dialog. Any exception from showing the dialog is logged, not thrown.
     * Returning true consumes the long press so no click follows.
     */
    @OnLongClick
    @Optional
    public boolean onSaveLongClicked() {
        if (this.submission.isSaved()) {
            SavePost.savePost(this.context, this.submission);
        } else {
            try {
                SavedFragment.newInstance(this.submission).show(((BaseActivity) this.context).getSupportFragmentManager(), "saved_fragment");
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return true;
    }

    @OnClick
    public void onSearchClicked(View view) {
        EventBus.getInstance().post(new SearchEvent());
    }

    @OnClick
    @Optional
    public void onShareClickedMaterial() {
        if (StringUtils.isEmpty(this.submission.getLinkUrl())) {
            // A post without a link URL is shared as a reddit comments permalink built from its
            // subreddit and id, together with its title, instead of through the share sheet.
            String str = "https://www.reddit.com/r/" + this.submission.getSubreddit() + "/comments/" + this.submission.getId() + "/_/";
            MarkdownFormatter.share(this.context, this.submission.getTitle(), str);
            return;
        }
        // Posts with a link URL open SharePostDialog as a bottom sheet, built from arguments taken
        // from the post.
        Bundle args = SharePostDialog.buildArguments(this.submission);
        BottomDialogs.showWithArguments(SharePostDialog.class, ((BaseActivity) this.context).getSupportFragmentManager(), args);
    }

    @OnClick
    @Optional
    public void onSortClicked() {
        // Passes the post and the item's current sort name to the sort sheet. bind must have run
        // first, because comment is read here without a null check.
        BottomDialogs.show(CommentSortSheet.class, getFragmentManager(), CommentSortSheet.newInstance(this.submission, this.comment.getSortName()));
    }

    @OnClick
    @Optional
    public void onThumbnailClicked() {
        // Opens the post's link URL, the same value that chooses between the two share paths
        // above.
        LinkOpener.open(this.context, this.submission.getLinkUrl());
    }
}
