/*
 * Renders one comment into a row layout and sends taps on it to a CommentActionListener. A static
 * factory inflates the layout, and the private constructor binds the views, restyles and reorders
 * the action buttons from global settings, and wires row and text taps to the listener. bind(Post)
 * then fills the text, collapse indicator, depth, expansion and button states for the current
 * post, which every handler later reads back through getPost(). bind therefore has to run before
 * any handler fires. A null listener makes the row display-only: every button handler except the
 * save long-press returns early, and enableCopyOnClick can swap the text taps for copying the
 * body.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BanActivity;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ParentCommentFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.preferences.ThemeBackupPreference;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.CommentRow;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ParentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.HideIndicator;
import com.jalvavik.reddit_sync.ui.viewholders.posts.PostHolder;

import app.manager.TagManager;
import df.ThemeUtils;

import app.actions.SavePost;
import helpers.TextFormatter;
import app.actions.VoteHelper;

import app.net.requests.RequestHelper;
import model.ThingKind;
import links.ActivityLauncher;
import themes.ThemeApplier;
import themes.ThemeInstaller;
import requests.ApproveRequest;
import requests.RemoveRequest;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import themes.Theme;

import models.Post;

import listeners.CommentActionListener;

import app.ui.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * The view fields are filled by CommentHolder_ViewBinding when ButterKnife.bind runs in the
 * constructor, and they are set back to null by its unbind.
 */
public class CommentHolder extends PostHolder {
    @BindView(R.id.comment_row_base)
    public CommentRow mCommentRow;

    @BindView(R.id.comment_row_indicator)
    HideIndicator mCommentCollapsedIndicator;

    @BindView(R.id.comment_row_info)
    ActiveTextView mCommentRowInfo;

    @BindView(R.id.comment_row_content)
    ActiveTextView mCommentRowContent;

    @BindView(R.id.comment_actions)
    CustomButtonsWrapper mCommentActions;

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

    /**
     * Overrides the listener's expansion state in bind. When true, the row is drawn expanded and
     * the action bar is visible even if commentsAlwaysShow is off.
     */
    boolean forceExpanded;

    /**
     * Null means display-only: bind passes no original poster and skips search styling, and the
     * button handlers return before doing anything.
     */
    CommentActionListener listener;

    /**
     * Fixed by the factory that was used. When false, bind masks the body of a filtered comment.
     */
    boolean showFiltered;
    /**
     * Copied from the collapseHidesComment setting once at construction, so later changes to that
     * setting do not reach holders that already exist.
     */
    boolean showParentRow;

    /**
     * Records that enableCopyOnClick has replaced the text callbacks.
     */
    boolean copyOnClick;

    /**
     * Private so callers go through the two factories, which differ only in showFiltered.
     */
    private CommentHolder(Context context, CommentActionListener listener, View itemView, boolean showFiltered) {
        super(context, itemView, 6);
        // Must run before any view field is used, because it assigns them and attaches the button
        // click handlers.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.showFiltered = showFiltered;

        // Without theme support, every action button and the wrapper switch to their fallback look
        // before any reordering.
        if (!ThemeUtils.isSupported()) {
            mButtonUpvote.applyFallbackStyle();
            mButtonDownvote.applyFallbackStyle();
            mButtonSave.applyFallbackStyle();
            mButtonMod.applyFallbackStyle();
            mButtonMore.applyFallbackStyle();
            mButtonReply.applyFallbackStyle();
            mButtonParent.applyFallbackStyle();
            mButtonProfile.applyFallbackStyle();
            mCommentActions.applyFallbackLayout();
        }

        // Empties the action bar and re-adds the same bound button instances in reversed order.
        // The field references and click handlers stay valid because no new views are made.
        if (SettingsSingleton.getInstance().commentsReverseActions) {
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

        if (SettingsSingleton.getInstance().alternateCommentStyle) {
            mCommentRowContent.setAlternateStyle(true);
        }

        showParentRow = SettingsSingleton.getInstance().collapseHidesComment;

        // Text and row taps go to the listener only when one exists. Each callback calls getPost()
        // at tap time, so it reports the most recently bound post, not the one present at
        // construction.
        if (this.listener != null) {
            mCommentRowInfo.setCallbacks(new ActiveTextView.OnClickCallback() {
                @Override
                public void onClick() {
                    CommentHolder.this.listener.onCommentClicked(getPost());
                }
            }, new ActiveTextView.OnLongClickCallback() {
                @Override
                public void onLongClick() {
                    CommentHolder.this.listener.onCommentLongClicked(getPost());
                }
            });

            mCommentRowContent.setCallbacks(new ActiveTextView.OnClickCallback() {
                @Override
                public void onClick() {
                    CommentHolder.this.listener.onCommentClicked(getPost());
                }
            }, new ActiveTextView.OnLongClickCallback() {
                @Override
                public void onLongClick() {
                    CommentHolder.this.listener.onCommentLongClicked(getPost());
                }
            });
        }

        if (this.listener != null) {
            mCommentRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentHolder.this.listener.onCommentClicked(getPost());
                }
            });
        }

        if (this.listener != null) {
            mCommentRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommentHolder.this.listener.onCommentLongClicked(getPost());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params. Filtered comments
     * keep their real body text.
     */
    public static CommentHolder createAllowingFiltered(Context context, ViewGroup parent, final CommentActionListener listener) {
        return new CommentHolder(context,
                listener,
                LayoutInflater.from(context).inflate(R.layout.holder_comment, parent, false),
                true);
    }

    /**
     * Same inflation, but bind shows a placeholder instead of a filtered comment's body.
     */
    public static CommentHolder createHidingFiltered(Context context, ViewGroup parent, final CommentActionListener listener) {
        return new CommentHolder(context,
                listener,
                LayoutInflater.from(context).inflate(R.layout.holder_comment, parent, false),
                false);
    }

    /**
     * Replaces the info and content callbacks so that any tap or long press copies the body,
     * converted to display text, instead of notifying the listener. The row-level click listeners
     * set in the constructor are left in place.
     */
    public void enableCopyOnClick() {
        copyOnClick = true;

        mCommentRowInfo.setCallbacks(new ActiveTextView.OnClickCallback() {
            @Override
            public void onClick() {
                MarkdownFormatter.copy(MarkdownFormatter.toDisplayText(getPost().getBody()).toString(), mContext);
            }
        }, new ActiveTextView.OnLongClickCallback() {
            @Override
            public void onLongClick() {
                MarkdownFormatter.copy(MarkdownFormatter.toDisplayText(getPost().getBody()).toString(), mContext);
            }
        });

        mCommentRowContent.setCallbacks(new ActiveTextView.OnClickCallback() {
            @Override
            public void onClick() {
                MarkdownFormatter.copy(MarkdownFormatter.toDisplayText(getPost().getBody()).toString(), mContext);
            }
        }, new ActiveTextView.OnLongClickCallback() {
            @Override
            public void onLongClick() {
                MarkdownFormatter.copy(MarkdownFormatter.toDisplayText(getPost().getBody()).toString(), mContext);
            }
        });
    }

    @Override
    public void bind(Post post) {
        // Everything below reads the new post back through getPost() and mPost, so the superclass
        // bind must come first.
        super.bind(post, 0);

        // The mod button is shown only for posts the user can moderate.
        mButtonMod.setVisibility(getPost().canModerate() ? View.VISIBLE : View.GONE);

        // Meta info
        if (listener == null || listener.isSearchMode()) {
            // With no listener, or in search mode, no original poster is passed to the formatter.
            mCommentRowInfo.setText(TextFormatter.formatCommentInfo(mContext, mCommentRowInfo, null, getPost(), false));
        } else {
            mCommentRowInfo.setText(TextFormatter.formatCommentInfo(mContext, mCommentRowInfo, listener.getOriginalPoster(), getPost(), false));
        }

        // Filtered status
        if (getPost().isFiltered() && !showFiltered) {
            // A filtered comment is masked only when the holder came from createHidingFiltered.
            mCommentRowContent.setText2("[Filtered]");
        } else {
            if (listener != null && listener.isSearchMode()) {
                // In search mode the listener's query is highlighted inside the body.
                mCommentRowContent.setTextWithHighlight(getPost().getBody(), listener.getSearchQuery());
            } else {
                mCommentRowContent.setText2(getPost().getBody());
            }
        }

        int collapsedCount = getPost().getCollapsedCount();

        // Make sure we only show the message if the user wants to
        if (showParentRow) {
            // When showParentRow is on, any collapsed count above zero hides the comment's own
            // body.
            mCommentRowContent.setVisibility(collapsedCount > 0 ? View.GONE : View.VISIBLE);
        }

        // Set our indicator
        if (showParentRow) collapsedCount -= 1;
        // The subtraction applies only when showParentRow is on. For example, a count of 3 shows
        // +2 with it on and +3 with it off. A count of 1 with it on gives 0, so the body hides and
        // no indicator appears.
        if (collapsedCount > 0) {
            mCommentCollapsedIndicator.setText("+" + collapsedCount);
            mCommentCollapsedIndicator.setVisibility(View.VISIBLE);
        } else {
            mCommentCollapsedIndicator.setVisibility(View.GONE);
        }

        // Are we hiding the comment or not?
        boolean isExpanded = listener != null && listener.isExpanded(getPost());
        if (forceExpanded) {
            isExpanded = true;
        }
        // Search results are passed depth 0 whatever their place in the thread.
        mCommentRow.update(listener != null && listener.isSearchMode() ? 0 : mPost.getDepth(), isExpanded, mPost.getHighlight());

        // Expand our view area?
        if (SettingsSingleton.getInstance().commentsAlwaysShow) {
            mCommentActions.setVisibility(View.VISIBLE);
        } else {
            // Without commentsAlwaysShow, the action bar follows the expansion state, and it is
            // touched only when its visibility actually changes.
            int visibility = isExpanded ? View.VISIBLE : View.GONE;
            if (mCommentActions.getVisibility() != visibility) {
                mCommentActions.setVisibility(visibility);
            }
        }

        // The button states are reset from the post on every bind, so a reused row never keeps the
        // previous post's vote or saved state.
        mButtonUpvote.setUpvoted(getPost().isUpvoted());
        mButtonDownvote.setDownvoted(getPost().isDownvoted());
        mButtonSave.setSaved(getPost().isSaved());

        if (listener != null && listener.isSearchMode()) {
            mButtonParent.setVisibility(View.GONE);
        } else {
            // The parent button is hidden when the setting is 0 or the comment is top-level, at
            // depth 0.
            mButtonParent.setVisibility(SettingsSingleton.getInstance().commentsParentButton == 0 || getPost().getDepth() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.comment_actions_upvote)
    public void onUpvoteClicked() {
        // Display-only rows ignore votes even though VoteHelper itself does not use the listener.
        // The last argument is 1 here and -1 in the downvote handler.
        if (listener == null) return;
        VoteHelper.vote(mContext, 1, getPost(), 1);
    }

    @OnClick(R.id.comment_actions_downvote)
    public void onDownvoteClicked() {
        if (listener == null) return;
        VoteHelper.vote(mContext, 1, getPost(), -1);
    }

    /**
     * Builds the moderation popup anchored to the tapped button and shows it. When the post has no
     * mod reports, the report-reasons entry is removed, so that branch only runs with a non-empty
     * string.
     */
    @OnClick(R.id.comment_actions_mod)
    public void onModClicked(View view) {
        if (listener == null) return;

        PopupMenu popup = new PopupMenu(mContext, view);
        popup.inflate(R.menu.comments_mod_contextual);

        if (TextUtils.isEmpty(getPost().getModReports())) {
            popup.getMenu().removeItem(R.id.comment_mod_report_reasons);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.comment_mod_approve) {
                    ToastUtils.showToastText(mContext, "Comment approved");
                    // The toast appears as soon as the request is handed to RequestHelper, so it
                    // does not confirm that the request succeeded.
                    RequestHelper.submitRequest(mContext,
                            new ApproveRequest(
                                    mContext,
                                    ThingKind.forType(1),
                                    getPost().getId()));
                } else if (item.getItemId() == R.id.comment_mod_remove) {
                    ToastUtils.showToastText(mContext, "Comment removed");
                    RequestHelper.submitRequest(mContext,
                            new RemoveRequest(
                                    mContext,
                                    ThingKind.forType(1),
                                    getPost().getId(),
                                    false));
                } else if (item.getItemId() == R.id.comment_mod_ban) {
                    // Opens the ban screen for this comment's author within its subreddit.
                    mContext.startActivity(BanActivity.createIntent(mContext, mPost.getAuthor(), mPost.getSubreddit()));
                } else if (item.getItemId() == R.id.comment_mod_distinguish) {
                    listener.distinguish(getPost());
                } else if (item.getItemId() == R.id.comment_mod_report_reasons) {
                    // StringUtils.split drops empty pieces, so "spam,,rude" gives the two dialog
                    // rows "spam" and "rude". The items have a null listener, so tapping one does
                    // nothing beyond the dialog's default handling.
                    final String[] reasons = StringUtils.split(getPost().getModReports(), ",");

                    new AlertDialog.Builder(mContext)
                            .a("Report reasons")
                            .setItems(reasons, null)
                            .a("Dismiss", null)
                            .c();
                }
                // Returning true marks every item, including unmatched ones, as handled.
                return true;
            }
        });

        // The distinguish entry is made visible only for the user's own comment, and it is
        // retitled when the comment already has a distinguished value.
        if (listener.isOwnComment(getPost())) {
            popup.getMenu().findItem(R.id.comment_mod_distinguish).setVisible(true);

            if (!TextUtils.isEmpty(mPost.getDistinguished())) {
                popup.getMenu().findItem(R.id.comment_mod_distinguish).setTitle("Undistinguish");
            }
        }

        popup.show();
    }

    /**
     * Builds the general actions popup, adjusts its entries to the bound post, then shows it
     * anchored to the tapped button.
     */
    @OnClick(R.id.comment_actions_more)
    public void onMoreClicked(View view) {
        if (listener == null) return;

        PopupMenu popup = new PopupMenu(mContext, view);
        popup.inflate(R.menu.comments_contextual);

        // Add-theme is offered only for comments in that one subreddit whose raw body parses into
        // a Theme. Parsing happens each time the menu opens and again when the entry is chosen.
        if (TextUtils.equals("redditsyncthemes", getPost().getSubreddit()) && !TextUtils.isEmpty(getPost().getRawBody())) {
            Theme theme = ThemeBackupPreference.parseTheme(MarkdownFormatter.toDisplayText(getPost().getRawBody()).toString());
            if (theme != null) {
                popup.getMenu().findItem(R.id.menu_add_theme).setVisible(true);
            } else {
                popup.getMenu().findItem(R.id.menu_add_theme).setVisible(false);
            }
        } else {
            popup.getMenu().findItem(R.id.menu_add_theme).setVisible(false);
        }

        // The view-filtered entry exists only for filtered comments.
        if (!getPost().isFiltered()) {
            popup.getMenu().removeItem(R.id.comment_view_filtered);
        }

        // The tag entry's title depends on whether TagManager already has a tag for the author.
        if (TagManager.getInstance().hasTag(getPost().getAuthor())) {
            popup.getMenu().findItem(R.id.comment_tag_user).setTitle("Remove tag");
        } else {
            popup.getMenu().findItem(R.id.comment_tag_user).setTitle("Tag user");
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Every selection first hides the action bar through the listener, before the
                // chosen action runs.
                listener.setActionsShown(false);

                if (item.getItemId() == R.id.comment_tag_user) {
                    // This cast and the one below require mContext to be a BaseActivity; any other
                    // Context throws ClassCastException.
                    TagManager.toggleTag((BaseActivity) mContext, mPost.getAuthor());
                } else if (item.getItemId() == R.id.comment_view_filtered) {
                    ParentCommentFragment.newInstance(getPost()).a(((BaseActivity) mContext).m(), "ParentCommentFragment");
                } else if (item.getItemId() == R.id.comment_share) {
                    listener.shareComment(getPost());
                } else if (item.getItemId() == R.id.comment_external) {
                    listener.openExternal(getPost());
                } else if (item.getItemId() == R.id.comment_select_text) {
                    listener.selectText(getPost());
                } else if (item.getItemId() == R.id.comment_copy_text) {
                    listener.copyText(getPost());
                } else if (item.getItemId() == R.id.comment_copy_url) {
                    listener.copyUrl(getPost());
                } else if (item.getItemId() == R.id.comment_report) {
                    listener.report(getPost());
                } else if (item.getItemId() == R.id.comment_edit) {
                    listener.edit(getPost());
                } else if (item.getItemId() == R.id.comment_delete) {
                    listener.delete(getPost());
                } else if (item.getItemId() == R.id.comment_inbox_replies) {
                    listener.toggleInboxReplies(getPost());
                } else if (item.getItemId() == R.id.menu_add_theme) {
                    // The body is parsed again here. The entry was visible only when an earlier
                    // parse of the same body returned a non-null Theme.
                    Theme theme = ThemeBackupPreference.parseTheme(MarkdownFormatter.toDisplayText(getPost().getRawBody()).toString());

                    // With theme support the theme is installed, otherwise applied directly.
                    // Either way the preferences screen then opens with the mode extra 15.
                    if (ThemeUtils.isSupported()) {
                        ThemeInstaller.install(mContext, theme);
                    } else {
                        ThemeApplier.apply(mContext, theme);
                    }

                    Intent preferences = new Intent(mContext, PreferencesActivity.class);
                    preferences.putExtra("mode", 15);
                    mContext.startActivity(preferences);
                }
                return true;
            }
        });

        // Delete, edit and inbox-replies are made visible only for the user's own comment.
        if (listener.isOwnComment(getPost())) {
            popup.getMenu().findItem(R.id.comment_delete).setVisible(true);
            popup.getMenu().findItem(R.id.comment_edit).setVisible(true);
            popup.getMenu().findItem(R.id.comment_inbox_replies).setVisible(true);
        }

        popup.show();
    }

    @OnClick(R.id.comment_actions_reply)
    public void onReplyClicked() {
        if (listener == null) return;
        listener.reply(getPost());

        // The listener handles the reply first, and only then is the action bar hidden.
        listener.setActionsShown(false);
    }

    @OnClick(R.id.comment_actions_parent)
    public void onParentClicked() {
        if (listener == null) return;
        listener.showParent(getPost());
    }

    @OnLongClick(R.id.comment_actions_parent)
    public boolean onParentLongClicked() {
        // Returning false on display-only rows leaves the long press unconsumed.
        if (listener == null) return false;
        listener.showParentPreview(getPost());
        return true;
    }

    @OnClick(R.id.comment_actions_profile)
    public void onProfileClicked() {
        if (listener == null) return;
        // Opens the author's profile, then hides the action bar.
        ActivityLauncher.openProfile(mContext, getPost().getAuthor());

        listener.setActionsShown(false);
    }

    @OnClick(R.id.comment_actions_save)
    public void onSaveClicked() {
        if (listener == null) return;
        // The listener performs the save toggle, and the action bar is hidden afterwards.
        listener.toggleSave(getPost());

        listener.setActionsShown(false);
    }

    @OnLongClick(R.id.comment_actions_save)
    public boolean onSaveLongClicked() {
        // Runs even without a listener. A saved post goes to SavePost.savePost, while an unsaved
        // one opens SavedFragment through the activity's m(). Returning true stops the short click
        // from also firing.
        if (getPost().isSaved()) {
            SavePost.savePost(mContext, getPost());
        } else {
            SavedFragment.newInstance(getPost()).a(((BaseActivity) mContext).m(), "saved_fragment");
        }
        return true;
    }
}
