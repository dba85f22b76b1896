/*
 * Binds one comment post into a row of a comment thread list. The row shows a header, body,
 * awards, author icon, a hidden-reply count and a bar of action buttons. The constructor sets up
 * per-holder layout once: button colour locks, button order from settings, the row click and
 * long-click hooks into the presenter, and the search divider. bindComment runs for each post the
 * holder shows and reads both the post and the ThreadPresenter. From them it decides divider
 * colour, which buttons and content appear, and how the body is rendered. Every button handler
 * except the save long-click returns early when the holder was built without a presenter;
 * otherwise each forwards to the presenter, VoteHelper or a dialog.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.BanActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ParentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.comments.CommentRow;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsHtmlTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.HideIndicator;
import com.jalvavik.reddit_sync.ui.views.responsive.NewIndicator;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.comments.CommentDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;

import app.actions.SavePost;
import app.actions.VoteHelper;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentOptionsSheet;
import app.dialogs2.ReportReasonsDialog;
import app.fonts.MarkdownFormatter;
import app.helpers.ButtonBackgrounds;
import app.helpers.NightHelper;
import app.helpers.ViewPadding;
import app.net.requests.RequestHelper;
import app.comments.ThreadPresenter;
import requests.ApproveRequest;
import requests.RemoveRequest;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import holders.ItemHolder;

import transforms.ImageTransformation;

import models.Post;

import app.manager.UserIconManager;

import links.ActivityLauncher;

import androidx.appcompat.widget.PopupMenu;

import org.apache.commons.lang3.StringUtils;

import model.ThingKind;

/**
 * Row holder for a single comment. The fields annotated with BindView are filled by
 * CommentHolder_ViewBinding when ButterKnife.bind runs in the constructor, so none of them may be
 * used before that call.
 */
public class CommentHolder extends ItemHolder {

    // Our base view
    @BindView(R.id.comment_row_base)
    public CommentRow mCommentRow;

    // Indicators
    @BindView(R.id.comment_row_new)
    NewIndicator mCommentNewIndicator;
    /**
     * Shows the "+N" hidden-reply count; a tap on it reaches onRowIndicatorClicked.
     */
    @BindView(R.id.comment_row_indicator)
    HideIndicator mCommentCollapsedIndicator;

    // Header
    @BindView(R.id.comment_row_info)
    CommentDescriptionTextView mCommentRowInfo;
    @BindView(R.id.comment_row_awards)
    AwardsTextView mCommentRowAwards;
    @BindView(R.id.comment_row_content)
    CommentsHtmlTextView mCommentRowContent;
    @BindView(R.id.comment_row_profile)
    ImageView mCommentRowProfile;

    // Button "bar"
    @BindView(R.id.comment_actions)
    CustomButtonsWrapper mCommentActions;

    // Individual buttons
    @BindView(R.id.comment_actions_upvote)
    UpvoteButton mButtonUpvote;
    @BindView(R.id.comment_actions_downvote)
    DownvoteButton mButtonDownvote;
    @BindView(R.id.comment_actions_save)
    SaveButton mButtonSave;
    @BindView(R.id.comment_actions_mod)
    ModButton mButtonMod;
    @BindView(R.id.comment_actions_more)
    MoreButton mButtonMore;
    @BindView(R.id.comment_actions_reply)
    ReplyButton mButtonReply;
    @BindView(R.id.comment_actions_parent)
    ParentButton mButtonParent;
    @BindView(R.id.comment_actions_profile)
    ProfileButton mButtonProfile;

    // Search divider
    @BindView(R.id.search_divider)
    View mSearchDivider;

    // Presenter of the parent thread
    ThreadPresenter actions;

    // Misc variables
    boolean showFiltered;
    /**
     * When true, bindRow is told not to draw the row divider; createHighlighted sets it.
     */
    boolean noDivider;
    boolean clickBound;
    /**
     * Copied from settings once in the constructor, so changing the setting only affects holders
     * created afterwards.
     */
    boolean collapseParent;
    /**
     * When true, bindComment treats the action bar as shown whatever the presenter's canEdit
     * answers.
     */
    boolean forceOpen;

    private CommentHolder(Context context, ThreadPresenter actions, View view, boolean showFiltered, boolean noDivider) {
        // The parent holder receives the UI mode current at construction time.
        super(context, view, UiSingleton.getInstance().getUiMode());
        ButterKnife.bind(this, view);

        this.actions = actions;
        this.showFiltered = showFiltered;
        this.noDivider = noDivider;

        // lockColor is called on all eight action buttons, but only while night mode is off.
        if (!NightHelper.isNightModeOn()) {
            mButtonUpvote.lockColor();
            mButtonDownvote.lockColor();
            mButtonSave.lockColor();
            mButtonMod.lockColor();
            mButtonMore.lockColor();
            mButtonReply.lockColor();
            mButtonParent.lockColor();
            mButtonProfile.lockColor();
        }

        // The same eight button views are detached and re-added in reverse order: more, reply,
        // parent, profile, mod, save, upvote, downvote. This works because the fields still hold
        // the detached views.
        if (SettingsSingleton.settings().commentsReverseActions) {
            mCommentActions.removeAllViews();

            mCommentActions.addView(mButtonMore);
            mCommentActions.addView(mButtonReply);
            mCommentActions.addView(mButtonParent);
            mCommentActions.addView(mButtonProfile);
            mCommentActions.addView(mButtonMod);
            mCommentActions.addView(mButtonSave);
            mCommentActions.addView(mButtonUpvote);
            mCommentActions.addView(mButtonDownvote);
        }

        collapseParent = SettingsSingleton.settings().collapseParent;

        // Set the click listener
        if (this.actions != null) {
            // A row tap hands this comment to the presenter's onReplyTo, then resets the
            // backgrounds of seven buttons; mButtonParent is not among them. bindClickListener
            // later replaces this listener.
            mCommentRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentHolder.this.actions.onReplyTo(getComment());

                    ButtonBackgrounds.setButtonBackground(context, mButtonUpvote);
                    ButtonBackgrounds.setButtonBackground(context, mButtonDownvote);
                    ButtonBackgrounds.setButtonBackground(context, mButtonSave);
                    ButtonBackgrounds.setButtonBackground(context, mButtonProfile);
                    ButtonBackgrounds.setButtonBackground(context, mButtonReply);
                    ButtonBackgrounds.setButtonBackground(context, mButtonMod);
                    ButtonBackgrounds.setButtonBackground(context, mButtonMore);

                }
            });
        }

        if (this.actions != null) {
            mCommentRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press passes the comment to the presenter's onCommentRemoved and
                    // consumes the event.
                    CommentHolder.this.actions.onCommentRemoved(getComment());
                    return true;
                }
            });
        }

        // Search mode is checked only once here, so the divider is never hidden again on a later
        // rebind.
        if (isSearchResult()) {
            mSearchDivider.setVisibility(View.VISIBLE);
        }

        mCommentRow.setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Checks whether this comment matches the presenter's permalink
     */
    private boolean isOwnComment() {
        // True only when the presenter is pinned and this comment's id equals its permalink;
        // StringUtils.equals compares without throwing on null.
        return actions != null && actions.isPinned() && StringUtils.equals(item.getId(), actions.getPermalink());
    }

    /**
     * Checks for whether the comment is a search result
     */
    private boolean isSearchResult() {
        // A presenter that reports itself empty puts the holder in search-result mode, which
        // changes divider, content and parent-button handling.
        return actions != null && actions.isEmpty();
    }

    /**
     * Copies just the main body text
     */
    private void copyText(View anchor) {
        // The body is run through the markdown formatter first, so the clipboard gets the
        // formatted text as a plain string rather than raw markdown.
        MarkdownFormatter.copy(MarkdownFormatter.format(getComment().getBody()).toString(), context);
    }

    public static CommentHolder create(Context context, ViewGroup parent, ThreadPresenter actions) {
        // Inflates without attaching to the parent, leaving the list to attach the row. Filtered
        // comments are masked and dividers are drawn.
        return new CommentHolder(context, actions, LayoutInflater.from(context).inflate(R.layout.holder_comment, parent, false), false, false);
    }

    public static CommentHolder createHighlighted(Context context, ViewGroup parent, ThreadPresenter actions) {
        // Same layout as create, but filtered comments show their real body and the divider is
        // suppressed.
        return new CommentHolder(context, actions, LayoutInflater.from(context).inflate(R.layout.holder_comment, parent, false), true, true);
    }

    /**
     * Binds the comment data
     */
    public void bindComment(Post post) {
        // Stores the post as the holder's item; getComment and item below read it, so this must
        // run first.
        super.bind(post, 0);

        // The moderator button only appears on comments the post marks as moderator ones.
        mButtonMod.setVisibility(getComment().isModerator() ? View.VISIBLE : View.GONE);

        mCommentRowAwards.setAwards(getComment());

        mCommentRowInfo.bindComment(getComment(), actions, false);

        // Hide comments in the collapsed chain
        int countSum = getComment().getHiddenCount();

        // With collapseParent on, a comment that hides replies also hides its body. Its awards are
        // hidden too, or otherwise keep whatever visibility setAwards gave them.
        if (collapseParent) {
            mCommentRowAwards.setVisibility(countSum > 0 ? View.GONE : mCommentRowAwards.getVisibility());
            mCommentRowContent.setVisibility(countSum > 0 ? View.GONE : View.VISIBLE);
        }

        // Only show the hidden comment count if needed
        if (collapseParent) countSum--;

        // The count is shown after the collapseParent decrement. With that setting on, a hidden
        // count of 3 shows "+2" and a count of 1 hides the indicator. With it off, 3 shows "+3".
        if (countSum > 0) {
            mCommentCollapsedIndicator.setText("+" + countSum);
            mCommentCollapsedIndicator.setVisibility(View.VISIBLE);
        } else {
            mCommentCollapsedIndicator.setVisibility(View.GONE);
        }

        // Should the actions buttons show
        boolean showActions = actions != null && actions.canEdit(getComment());

        if (forceOpen) {
            showActions = true;
        }

        // The divider colour starts as the nesting level. It becomes 0 for search results and for
        // the pinned permalink comment, so a level-3 reply shows 3 in a normal thread but 0 when
        // it is the permalink target.
        int dividerColor = item.getLevel();

        int checkDividerColor =  isSearchResult() ? 0 : dividerColor;
        dividerColor = isOwnComment() ? 0 : checkDividerColor;

        // The third argument parses as (showActions and not search) or canDelete(post), because &&
        // binds tighter than ||. The last argument is true only on the final cursor row while the
        // cursor is open. For example, with a count of 10, position 9 gives true.
        mCommentRow.bindRow(getLayoutPosition(), dividerColor, showActions && !isSearchResult() || actions != null && actions.canDelete(post), !isSearchResult() && !noDivider, actions != null && actions.getCursor()  != null && !actions.getCursor().isClosed() && getLayoutPosition() == actions.getCursor().getCount() - 1);

        // Set new comment highlight
        mCommentRow.setNewHighlight(getComment().isNew());

        // Content
        if (getComment().isFiltered() && !showFiltered) {
            // The checks run in order: the filtered placeholder wins first. Search mode then
            // passes the presenter id; otherwise the presenter's author is passed only when it is
            // non-empty and canDelete allows it, else null.
            mCommentRowContent.setPlainText("[Filtered]");
        } else if (actions != null && actions.isEmpty()) {
            mCommentRowContent.bindComment(getComment(), actions.getId());
        } else if (actions != null && StringUtils.isNotEmpty(actions.getAuthor()) && actions.canDelete(getComment())) {
            mCommentRowContent.bindComment(getComment(), actions.getAuthor());
        } else {
            mCommentRowContent.bindComment(getComment(), null);
        }

        // The dot needs both the item's new flag and the highlight setting.
        mCommentNewIndicator.setVisibility(item.isNew() && SettingsSingleton.getInstance().getSettings().commentsHighlightNew ? View.VISIBLE : View.GONE);

        // Hide buttons
        if (SettingsSingleton.settings().commentsAlwaysShow) {
            // The always-show setting overrides showActions. Otherwise visibility is changed only
            // when it differs, which avoids needless layout passes on rebinding.
            mCommentActions.setVisibility(View.VISIBLE);
        } else if (mCommentActions.getVisibility() != (showActions ? View.VISIBLE : View.GONE)) {
            mCommentActions.setVisibility(showActions ? View.VISIBLE : View.GONE);
        }

        mButtonUpvote.setUpvoted(getComment().isUpvoted());
        mButtonDownvote.setDownvoted(getComment().isDownvoted());

        mButtonSave.setSaved(getComment().isSaved());

        // Search results never show the parent button. In a thread it needs a non-zero
        // parent-button setting and a comment level other than 0.
        if (actions != null && actions.isEmpty()) {
            mButtonParent.setVisibility(View.GONE);
        } else {
            mButtonParent.setVisibility(SettingsSingleton.settings().commentsParentButton != 0 && getComment().getLevel() != 0 ? View.VISIBLE : View.GONE);
        }

        // The icon is loaded only when the setting is on and the icon manager has a non-empty URL
        // for the author. The info text is padded left by 26 to make room, and the padding is
        // reset to 0 otherwise.
        if (SettingsSingleton.settings().commentsAuthorProfilePic && StringUtils.isNotEmpty(UserIconManager.getInstance().getIcon(getComment().getAuthor()))) {
            ViewPadding.setLeftPadding(mCommentRowInfo, 26);
            mCommentRowProfile.setVisibility(View.VISIBLE);
            Glide.with(RedditApplication.getAppContext()).load(UserIconManager.getInstance().getIcon(getComment().getAuthor())).transform(new ImageTransformation()).into(mCommentRowProfile);
        } else {
            mCommentRowProfile.setVisibility(View.GONE);
            ViewPadding.setLeftPadding(mCommentRowInfo, 0);
        }
    }

    /**
     * Replaces the constructor's row listener, so a row tap copies the body text instead of
     * calling onReplyTo.
     */
    public void bindClickListener() {
        clickBound = true;
        mCommentRow.setOnClickListener(view -> copyText(view));
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clears the Glide request so a reused row does not show the previous author's icon or
        // receive a late load.
        Glide.with(RedditApplication.getAppContext()).clear(mCommentRowProfile);
    }

    /**
     * Click handlers for the action buttons
     */
    @OnClick(R.id.comment_actions_upvote)
    public void onUpvoteClicked(View anchor) {
        if (actions == null) {
            return;
        }

        // The last argument is +1 here and -1 in onDownvoteClicked; the remaining arguments are
        // the same in both.
        VoteHelper.vote(context, 1, getComment(), 1);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnClick(R.id.comment_actions_downvote)
    public void onDownvoteClicked(View anchor) {
        if (actions == null) {
            return;
        }

        VoteHelper.vote(context, 1, getComment(), -1);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnClick(R.id.comment_actions_save)
    public void onSaveClicked(View anchor) {
        if (actions == null) {
            return;
        }

        // Saving goes through the presenter, after which its refresh indicator is switched off.
        actions.onSaveComment(getComment());
        actions.setRefreshing(false);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnLongClick(R.id.comment_actions_save)
    public boolean onSaveLongClicked() {
        // Has no presenter check, so it works in any holder. A saved comment goes straight to
        // SavePost; an unsaved one opens SavedFragment.
        if (getComment().isSaved()) {
            SavePost.savePost(context, getComment());
        } else {
            SavedFragment.newInstance(getComment()).show(getFragmentManager(), "saved_fragment");
        }
        return true;
    }

    @OnClick(R.id.comment_actions_mod)
    public void onModClicked(View anchor) {
        if (actions == null) {
            return;
        }

        PopupMenu popupMenu2 = PopupMenuFactory.createPopupMenu(anchor);
        popupMenu2.inflate(R.menu.comments_mod_contextual);
        // The report-reasons entry is removed when reasons are null or empty, because
        // TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(getComment().getReportReasons())) {
            popupMenu2.getMenu().removeItem(R.id.comment_mod_report_reasons);
        }
        popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.comment_mod_approve) {
                    // The approve and remove toasts are shown before the request is submitted, so
                    // they appear whatever the request's outcome.
                    ToastUtils.showToastText(context, "Comment approved");
                    RequestHelper.submitRequest(context, new ApproveRequest(context, ThingKind.forType(1), getComment().getId()));
                } else if (menuItem.getItemId() == R.id.comment_mod_remove) {
                    ToastUtils.showToastText(context, "Comment removed");
                    RequestHelper.submitRequest(context, new RemoveRequest(context, ThingKind.forType(1), getComment().getId(), false));
                } else if (menuItem.getItemId() == R.id.comment_mod_ban) {
                    // The ban screen gets the author and subreddit of the bound item.
                    context.startActivity(BanActivity.createIntent(context, item.getAuthor(), item.getSubreddit()));
                } else if (menuItem.getItemId() == R.id.comment_mod_distinguish) {
                    actions.onDistinguish(getComment());
                } else if (menuItem.getItemId() == R.id.comment_mod_report_reasons) {
                    // Report reasons are stored as one comma-separated string and split into
                    // separate entries for the dialog.
                    FragmentLauncher.startFragment(ReportReasonsDialog.class, getFragmentManager(), ReportReasonsDialog.createWithReasons(StringUtils.split(getComment().getReportReasons(), ",")));
                }

                return true;
            }
        });

        // The distinguish entry is made visible only when the presenter reports this comment as
        // selected. It reads "Undistinguish" when the item already has a distinguished value.
        if (actions.isSelected(getComment())) {
            popupMenu2.getMenu().findItem(R.id.comment_mod_distinguish).setVisible(true);
            if (!TextUtils.isEmpty(item.getDistinguished())) {
                popupMenu2.getMenu().findItem(R.id.comment_mod_distinguish).setTitle("Undistinguish");
            }
        }

        popupMenu2.show();

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnClick(R.id.comment_actions_more)
    public void onMoreClicked(View anchor) {
        if (actions == null) {
            return;
        }

        // Opens the options sheet for this comment, then turns off the presenter's refresh
        // indicator.
        FragmentLauncher.startFragment(CommentOptionsSheet.class, getFragmentManager(), CommentOptionsSheet.createArguments(getComment(), true));
        actions.setRefreshing(false);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnClick(R.id.comment_actions_reply)
    public void onReplyClicked(View anchor) {
        if (actions == null) {
            return;
        }

        // Forwards the comment to the presenter's onVote and then clears its refreshing state.
        actions.onVote(getComment());
        actions.setRefreshing(false);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @OnClick(R.id.comment_row_indicator)
    public void onRowIndicatorClicked() {
        if (actions == null) {
            return;
        }

        // Sends the same presenter call as a row long-press.
        actions.onCommentRemoved(getComment());
    }

    @OnClick(R.id.comment_actions_parent)
    public void onParentClicked() {
        if (actions == null) {
            return;
        }

        actions.onCopy(getComment());
    }

    @OnLongClick(R.id.comment_actions_parent)
    public boolean onParentLongClicked() {
        // Returns false without a presenter, so the long press is left unconsumed.
        if (actions == null) {
            return false;
        }

        actions.onCommentAdded(getComment());

        return true;
    }

    @OnClick(R.id.comment_actions_profile)
    public void onProfileClicked(View anchor) {
        if (actions == null) {
            return;
        }

        // Opens the author's profile, then clears the presenter's refreshing state.
        ActivityLauncher.launchProfile(context, getComment().getAuthor());
        actions.setRefreshing(false);

        ButtonBackgrounds.setEmptyButtonBackground(anchor);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
    }
}
