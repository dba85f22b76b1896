/*
 * Renders one post as a slide card and routes the card's taps and long presses to the post
 * listener, the event bus or bottom-sheet dialogs. The constructor arranges the button row once
 * from user settings. bind then fills the title, description, flair, awards, comment count and
 * votes for each post. onRecycled, disableInteraction and hideControls adjust the same views for
 * reuse, read-only mode and a reduced layout. The view fields are filled, and the click handlers
 * wired, by AbstractSlidePostHolder_ViewBinding. Several actions first check
 * isInteractionDisabled, isCommentsView or hasCallback and return early when one fails.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.SharePostDialog;
import com.jalvavik.reddit_sync.ui.views.CommentChip;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.SlideLinearLayout;
import com.jalvavik.reddit_sync.ui.views.VotingView;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import events.CommentChipEvent;
import events.ReplyEvent;

import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;

import posts.PostText;
import app.actions.SavePost;

import app.debug.Logger;
import app.helpers.ModSheetLauncher;
import app.helpers.PostMoreSheetHelper;
import app.helpers.ViewPadding;

import models.Post;

import listeners.CommentListener;
import listeners.BottomNavigationHost;
import listeners.PostListener;

public abstract class AbstractSlidePostHolder extends BaseHolder {
    @BindView
    SlideLinearLayout mBase;

    @BindView
    CustomTextView mTitle;

    @BindView
    DescriptionTextView mDescription;

    @BindView
    ViewGroup mExtraWrapper;

    @BindView
    AwardsTextView mAwards;

    @BindView
    PostFlairTextView mPostFlair;

    @BindView
    CommentChip mCommentChip;

    @BindView
    VotingView mVotingView;

    @BindView
    CardButton mReply;

    @BindView
    CardButton mShare;

    @BindView
    CardButton mMod;

    @BindView
    CardButton mHide;

    @BindView
    SaveButton mSave;

    @BindView
    CardButton mMore;

    @BindView
    View mButtonsWrapper;

    @BindView
    LinearLayout mButtonsLeft;

    @BindView
    LinearLayout mButtonsRight;

    /**
     * Listener passed in at construction. It may be null, which hasCallback guards against. It is
     * also tested with instanceof for BottomNavigationHost and CommentListener to pull extra data.
     */
    protected PostListener callback;

    /**
     * The constructor dereferences the bound view fields right after super returns, so they must
     * already be set by that point.
     */
    public AbstractSlidePostHolder(Context context, PostListener callback, View view, int viewType) {
        super(context, view, viewType);

        this.callback = callback;

        // With the vote-on-right setting on, the voting view moves from the left button group into
        // the first slot of the right group, and its right margin is zeroed. The null checks skip
        // the move if any of the three views is unset.
        if (SettingsSingleton.instance().slide_button_vote_right) {
            if (mButtonsLeft != null && mButtonsRight != null && mVotingView != null) {
                mButtonsLeft.removeView(mVotingView);
                mButtonsRight.addView(mVotingView, 0);

                ((LinearLayout.LayoutParams) mVotingView.getLayoutParams()).rightMargin = 0;
            }
        }

        // Set visibilities
        mSave.setVisibility(SettingsSingleton.instance().slide_buttons_save ? View.VISIBLE : View.GONE);
        mHide.setVisibility(SettingsSingleton.instance().slide_buttons_hide ? View.VISIBLE : View.GONE);
        mShare.setVisibility(SettingsSingleton.instance().slide_buttons_share ? View.VISIBLE : View.GONE);
        mMod.setVisibility(SettingsSingleton.instance().slide_buttons_mod ? View.VISIBLE : View.GONE);

        // A tap on the description goes through openPost, with the same guards as a tap on the
        // card.
        mDescription.setOnClickListener(this::onDescriptionClicked);
    }

    private void onDescriptionClicked(View view) {
        openPost();
    }

    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);

        // On every bind, moderator status alone decides the mod button's visibility. This replaces
        // the visibility the constructor chose from slide_buttons_mod.
        mMod.setVisibility(getPost().isModerator() ? View.VISIBLE : View.GONE);
        mSave.setSaved(getPost().isSaved());

        mTitle.setTextWithFlags(PostText.title(getPost()), getPost().isNsfw(), getPost().isSpoiler(), false);

        // Subreddit context for the description. It is the listener's current subreddit when the
        // listener is a BottomNavigationHost, and null otherwise. In preview mode a fixed marker
        // string replaces it.
        String subreddit = callback instanceof BottomNavigationHost ? ((BottomNavigationHost) callback).getSubredditName() : null;
        if (isPreview()) {
            subreddit = "##settings##";
        }
        mDescription.setDescriptionText(PostText.description(mDescription, subreddit, getPost(), false, isCommentsView(), isPreview()));

        mAwards.setAwards(getPost());
        mPostFlair.bindPost(getPost());

        // Must run after setAwards and bindPost, because it reads the visibility they leave
        // behind. For example, flair GONE with awards VISIBLE still shows the wrapper; it is
        // hidden only when neither is VISIBLE.
        mExtraWrapper.setVisibility(mPostFlair.getVisibility() == View.VISIBLE || mAwards.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        if (mCommentChip != null) {
            mCommentChip.setCount(getPost().numComments);

            // Nothing is set here when postsDisplayNew is off. Otherwise the new-comment text
            // comes from a CommentListener callback if there is one, or from the item: 3 new
            // comments give " (+3)", and 0 gives an empty string.
            if (SettingsSingleton.instance().postsDisplayNew) {
                if (callback instanceof CommentListener) {
                    mCommentChip.setNewCount(((CommentListener) callback).getCommentCount());
                } else {
                    mCommentChip.setNewCount(item.getNewCommentCount() > 0 ? " (+" + item.getNewCommentCount() + ")" : "");
                }

            }
        }

        if (mVotingView != null) {
            mVotingView.setPost(getPost());
        }
    }

    /**
     * Before the holder is reused, resets the compact title that disableInteraction or
     * hideControls may set, and clears the card foreground.
     */
    @Override
    public void onRecycled() {
        super.onRecycled();

        mTitle.setCompactLayout(false);
        mBase.setForeground(null);
    }

    /**
     * Read-only mode: compacts the title, removes the divider, and disables the card and its
     * controls so their taps do nothing.
     */
    @Override
    public void disableInteraction() {
        super.disableInteraction();

        mTitle.setCompactLayout(true);
        mBase.clearDivider();
        mBase.setEnabled(false);
        mVotingView.setEnabled(false);
        mCommentChip.setEnabled(false);
        mShare.setEnabled(false);
        mMod.setEnabled(false);
        mHide.setEnabled(false);
        mSave.setEnabled(false);
        mMore.setEnabled(false);
    }

    /**
     * Reduced layout: 16 horizontal padding on the card, a compact title, no divider, and the
     * hide, mod, save and more buttons set to GONE.
     */
    @Override
    public void hideControls() {
        super.hideControls();

        ViewPadding.setHorizontalPadding(mBase, 16);
        mTitle.setCompactLayout(true);
        mBase.clearDivider();

        mHide.setVisibility(View.GONE);
        mMod.setVisibility(View.GONE);
        mSave.setVisibility(View.GONE);
        mMore.setVisibility(View.GONE);
    }

    protected boolean hasCallback() {
        return callback != null;
    }

    /**
     * Forwards a post click only when interaction is enabled, the holder is not the comments view,
     * and a listener exists. Any failed check returns silently.
     */
    protected void openPost() {
        if (isInteractionDisabled()) {
            return;
        }
        if (isCommentsView()) {
            return;
        }
        if (!hasCallback()) {
            return;
        }

        callback.onPostClicked(getPost());
    }

    /**
     * Opens the post's more sheet with the holder's context, viewType and post. Blocked while
     * interaction is disabled.
     */
    protected void showPostMenu() {
        if (isInteractionDisabled()) {
            return;
        }
        PostMoreSheetHelper.showPostMoreSheet(context, viewType, getPost());
    }

    /**
     * With postsCommentsNewActivity on, a long press opens the comments through the listener,
     * provided interaction is enabled and a listener exists. Otherwise it shows the post menu.
     * Returning true consumes the long press, so Android does not also deliver a click.
     */
    @OnLongClick
    protected boolean onCardLongClicked() {
        if (SettingsSingleton.instance().postsCommentsNewActivity) {
            if (!isInteractionDisabled() && hasCallback()) {
                callback.onOpenComments(getPost());
            }
        } else {
            showPostMenu();
        }

        return true;
    }

    /**
     * Inside the comments view the chip posts a CommentChipEvent on the bus instead of navigating.
     * Elsewhere it goes through openPost.
     */
    @OnClick
    public void onCommentChipClicked() {
        if (isCommentsView()) {
            EventBus.getInstance().post(new CommentChipEvent());
        } else {
            openPost();
        }
    }

    @OnClick
    public void onHideClicked() {
        if (isInteractionDisabled()) {
            return;
        }
        if (!hasCallback()) {
            return;
        }

        callback.onPostHidden(getPost());
    }

    /**
     * Has no interaction or listener check, so the mod sheet opens with the holder's context and
     * post on every click.
     */
    @OnClick
    public void onModMenuClicked() {
        ModSheetLauncher.showModSheet(context, getPost());
    }

    @OnClick
    public void onMoreClicked() {
        showPostMenu();
    }

    /**
     * Card tap handler. Its disabled and comments-view checks repeat those in openPost, which also
     * requires a listener.
     */
    @OnClick
    protected void onPostclicked() {
        if (isInteractionDisabled()) {
            return;
        }
        if (isCommentsView()) {
            return;
        }

        openPost();
    }

    /**
     * Posts a new ReplyEvent on the shared bus without checking whether interaction is disabled.
     */
    @OnClick
    public void onReplyClicked() {
        EventBus.getInstance().post(new ReplyEvent());
    }

    @OnClick
    public void onSaveClicked() {
        SavePost.savePost(context, item);
    }

    /**
     * An already saved post goes straight to SavePost; an unsaved one opens SavedFragment. The
     * BaseActivity cast and the dialog show are inside a try, so an exception such as a
     * non-activity context is logged, not thrown. Returns true to consume the press.
     */
    @OnLongClick
    public boolean onSaveLongClicked() {
        if (getPost().isSaved()) {
            SavePost.savePost(context, getPost());
        } else {
            try {
                SavedFragment.newInstance(getPost()).show(((BaseActivity) context).getSupportFragmentManager(), "saved_fragment");
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        return true;
    }

    /**
     * Builds the share arguments from the item and shows the dialog as a bottom sheet. The cast is
     * not caught here, so context must be a BaseActivity.
     */
    @OnClick
    public void onShareClicked() {
        Bundle bundle = SharePostDialog.buildArguments(item);
        BottomDialogs.show(SharePostDialog.class, ((BaseActivity) context).getSupportFragmentManager(), bundle);
    }
}
