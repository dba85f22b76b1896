/*
 * Builds a bottom sheet of actions for one post. createArguments packs the post and a layout mode
 * into a Bundle, and loadArguments unpacks them into the post and uiMode fields. onViewCreated
 * then reads both to retitle rows and to hide rows that do not apply. Every row tap that the
 * binding class forwards arrives in onItemClicked, which picks an action by view id: a vote, a
 * save, hiding, a follow-up sheet or an activity launch, and then it closes the sheet. The share
 * row's extra button goes to sharePost instead.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

import app.helpers.PostsHelper;
import app.helpers.RemoteConfigHelper;

import app.dialogs2.AddToMultiredditDialog;
import app.dialogs2.CopyOptionsSheet;
import app.dialogs2.DeletePostSheet;
import app.dialogs2.FilterDialog;
import app.dialogs2.InboxRepliesDialog;
import app.dialogs2.PostAwardsSheet;
import app.dialogs2.PostReportSheet;

import account.AccountUtils;

import app.debug.Logger;
import app.debug.TextChecks;

import models.Post;

import app.manager.WatchedPosts;

import app.ui.ToastUtils;

import app.actions.PostHiding;
import app.actions.SavePost;
import app.actions.VoteHelper;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;

import translate.TranslatePostBottomSheet;

import links.ActivityLauncher;
import links.LinkOpener;

import bus.BusProvider;
import events.HidePostEvent;

import org.apache.commons.lang3.StringUtils;

public final class PostMoreBottomSheetFragment extends SheetFragmentBase {
    /**
     * The post the sheet acts on. It stays null until loadArguments runs, and every check in
     * onViewCreated and every click branch reads it, so the arguments must be loaded before the
     * view is set up.
     */
    private Post post;
    /**
     * The caller's layout mode. It is compared only against the literal values 3, 4, 5 and 7 when
     * deciding which rows repeat buttons that are already on screen.
     */
    private int uiMode;

    /**
     * The "Post" and "ui_mode" keys must match the keys that loadArguments reads back; a renamed
     * key on one side leaves post null or uiMode 0.
     */
    public static Bundle createArguments(Post post, int uiMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Post", post);
        bundle.putInt("ui_mode", uiMode);
        return bundle;
    }

    @BindView(R.id.more_edit)
    MaterialRow mEdit;
    @BindView(R.id.more_watch)
    MaterialRow mWatch;
    @BindView(R.id.more_subreddit)
    MaterialRow mSubreddit;
    @BindView(R.id.more_save)
    MaterialRow mSave;
    @BindView(R.id.more_downvote)
    MaterialRow mDownvote;
    @BindView(R.id.more_upvote)
    MaterialRow mUpvote;
    @BindView(R.id.more_profile)
    MaterialRow mProfile;
    @BindView(R.id.more_replies)
    MaterialRow mReplies;
    @BindView(R.id.more_mark_as_read)
    MaterialRow mMarkAsRead;
    @BindView(R.id.more_share)
    MaterialRow mShare;
    @BindView(R.id.more_translate)
    MaterialRow mTranslate;
    @BindView(R.id.more_hide)
    MaterialRow mHide;
    @BindView(R.id.more_delete)
    MaterialRow mDelete;
    @BindView(R.id.more_flair)
    MaterialRow mFlair;
    @BindView(R.id.more_explore)
    MaterialRow mExplore;
    @BindView(R.id.more_awards)
    MaterialRow mAwards;
    @BindView(R.id.more_crosspost)
    MaterialRow mCrossPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Post getPost() {
        return post;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    /**
     * Reads the two keys that createArguments wrote. A missing ui_mode yields 0, which is not 4, 3
     * or 5 and fails isInSpecialMode, so such a sheet hides both vote rows.
     */
    @Override
    public void loadArguments() {
        post = (Post) getArguments().getSerializable("Post");
        uiMode = getArguments().getInt("ui_mode");
    }

    /**
     * Supplies the layout resource that holds all of this sheet's rows.
     */
    @Override
    public int count() {
        return R.layout.dialog_bottom_post_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any row field is touched below, because every MaterialRow field
        // is null until this call.
        ButterKnife.bind(this, view);

        // Disable certain View based on different criteria
        mAwards.setVisibility(post.hasAwards() ? View.VISIBLE : View.GONE);

        // The translate row is only ever made visible here and never hidden. It keeps its layout
        // visibility unless all six conditions hold: the comments fragment is present and
        // translation is not disabled on it, the user is signed in, the remote flag is on, the
        // post type is 2 and the selftext is non-empty. Any exception in these checks is logged
        // and leaves the row untouched.
        try {
            if (getActivity() instanceof CommentsActivity) {
                if (((CommentsActivity) getActivity()).getCommentsFragment() != null &&
                        !((CommentsActivity) getActivity()).getCommentsFragment().isTranslateDisabled() &&
                        AccountUtils.isSignedIn() &&
                        RemoteConfigHelper.isUltraTranslate() &&
                        post.getPostType() == 2 &&
                        StringUtils.isNotEmpty(this.post.getSelftext())) {
                    mTranslate.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        // This only changes the title; whether the save row shows is settled by the uiMode block
        // below.
        if (post.isSaved()) {
            mSave.setTitle("Unsave");
        }

        // Hide the rows the current layout already shows as buttons
        if (uiMode != 4 && !isInSpecialMode()) {
            // Reached when uiMode is not 4 and isInSpecialMode is false. Mode 5 hides save when
            // the slide setting is on. Mode 3 hides upvote, downvote and save, each under its own
            // small-card setting. Every other mode hides both vote rows whatever the settings say;
            // for example, uiMode 1 always loses upvote and downvote.
            if (uiMode == 5) {
                if (SettingsSingleton.settings().slide_buttons_save) {
                    mSave.setVisibility(View.GONE);
                }
            } else if (uiMode == 3) {
                if (SettingsSingleton.settings().small_card_buttons_upvote) {
                    mUpvote.setVisibility(View.GONE);
                }
                if (SettingsSingleton.settings().small_card_buttons_downvote) {
                    mDownvote.setVisibility(View.GONE);
                }
                if (SettingsSingleton.settings().small_card_buttons_save) {
                    mSave.setVisibility(View.GONE);
                }
            } else {
                mUpvote.setVisibility(View.GONE);
                mDownvote.setVisibility(View.GONE);
            }
        } else if (SettingsSingleton.settings().card_buttons_save) {
            // Reached when uiMode is 4 or isInSpecialMode holds, for example uiMode 7 while the
            // global UI mode is 2. On this path only the save row can be hidden.
            mSave.setVisibility(View.GONE);
        }

        // A hidden post always gets this row shown with an Unhide title. For a post that is not
        // hidden, the row keeps its layout visibility.
        if (post.isHidden()) {
            mHide.setTitle("Unhide");
            mHide.setVisibility(View.VISIBLE);
        }

        // The username comparison ignores case. On a match the owner rows are shown, the replies
        // title reflects the post's current inbox-replies flag, and edit appears only for post
        // type 2.
        if (AccountSingleton.getInstance().getUsername().equalsIgnoreCase(post.getAuthor())) {
            mDelete.setVisibility(View.VISIBLE);
            mFlair.setVisibility(View.VISIBLE);
            mReplies.setVisibility(View.VISIBLE);
            mReplies.setTitle("Inbox replies (" + (post.isInboxRepliesEnabled() ? "enabled" : "disabled") + ")");
            if (post.getPostType() == 2) {
                mEdit.setVisibility(View.VISIBLE);
            }
        } else {
            // For anyone else, all four owner rows are hidden, including edit whatever the post
            // type.
            mDelete.setVisibility(View.GONE);
            mFlair.setVisibility(View.GONE);
            mReplies.setVisibility(View.GONE);
            mEdit.setVisibility(View.GONE);
        }

        if (post.isRead()) {
            mMarkAsRead.setVisibility(View.GONE);
        }

        // Watching needs an account. When logged in, the row stays and only its title changes to
        // Unwatch if the post is already watched, using the same isWatched check as the toggle in
        // onItemClicked.
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            mWatch.setVisibility(View.GONE);
        } else {
            if (WatchedPosts.isWatched(post)) {
                mWatch.setTitle("Unwatch");
            }
        }

        // Explore keeps its layout visibility only for post types 1, 3, 4, 6, 7, 9 and 10; every
        // other type hides it. Its title is still set further down in either case.
        if (post.getPostType() != 1 && post.getPostType() != 3
                && post.getPostType() != 4 && post.getPostType() != 7
                && post.getPostType() != 9 && post.getPostType() != 10
                && post.getPostType() != 6) {
            mExplore.setVisibility(View.GONE);
        }

        // StringUtils.isEmpty treats null and "" alike, so the crosspost branch in onItemClicked
        // can only be reached with a non-empty URL.
        if (StringUtils.isEmpty(getPost().getCrosspostUrl())) {
            mCrossPost.setVisibility(View.GONE);
        }

        // Hide the profile for deleted posts
        mProfile.setTitle("/u/" + post.getAuthor());
        // The title is set first, so a deleted author's row is hidden with its title already
        // filled. The match on the marker ignores case.
        if (StringUtils.equalsIgnoreCase(post.getAuthor(), "[deleted]")) {
            mProfile.setVisibility(View.GONE);
        }
        mSubreddit.setTitle("/r/" + post.getSubredditName());

        // Add the proper domain
        mExplore.setTitle("Explore domain (" + post.getDomain() + ")");

        // The share row has two tap targets. Its extra button calls sharePost, which shares with
        // true and dismisses the sheet. A tap on the row itself goes through onItemClicked, which
        // shares with false.
        mShare.showMoreButton();
        mShare.setMoreClickListener(this::sharePost);
    }

    /**
     * True only when uiMode is 7 and the app-wide UI mode is 0, 2, 3 or 4. For example, uiMode 7
     * with global mode 1 returns false, so that sheet takes the branch that hides both vote rows.
     */
    private boolean isInSpecialMode() {
        return uiMode == 7 && (UiSingleton.getInstance().getUiMode() == 0
                || UiSingleton.getInstance().getUiMode() == 2 || UiSingleton.getInstance().getUiMode() == 3
                || UiSingleton.getInstance().getUiMode() == 4);
    }

    /**
     * A single handler for every row, where the branch is chosen by view id. The three if-chains
     * are separate, but no id appears in more than one, so each click runs at most one action
     * before closeSheet.
     */
    @OnClick
    public void onItemClicked(View button) {
        int viewId = button.getId();

        if (viewId == R.id.more_replies) {
            FragmentLauncher.startPostFragmentWithPost(InboxRepliesDialog.class, getFragmentManager(), post);
        } else if (viewId == R.id.more_translate) {
            FragmentLauncher.startFragment(TranslatePostBottomSheet.class, getFragmentManager(),
                    TranslatePostBottomSheet.createArguments(post, null));
        } else if (viewId == R.id.more_awards) {
            FragmentLauncher.startPostFragment(PostAwardsSheet.class, getFragmentManager(), post.getId());
        }

        if (viewId == R.id.more_upvote) {
            // The second argument 0 and the direction 1 or -1 go straight to VoteHelper; this
            // sheet keeps no vote state of its own.
            VoteHelper.vote(getActivity(), 0, post, 1);
        } else if (viewId == R.id.more_downvote) {
            VoteHelper.vote(getActivity(), 0, post, -1);
        } else if (viewId == R.id.more_save) {
            SavePost.savePost(getActivity(), post);
        }

        if (viewId == R.id.more_hide) {
            // The HidePostEvent is posted before the toggle and in both directions. The post's
            // current hidden flag then chooses between unhide and hide.
            BusProvider.getInstance().post(new HidePostEvent());
            if (getPost().isHidden()) {
                PostHiding.unhidePost(getActivity(), getPost());
            } else {
                PostHiding.hidePost(getActivity(), getPost());
            }
        } else if (viewId == R.id.more_edit) {
            EditFragment.newPostInstance(getPost()).show(getActivity().getSupportFragmentManager(), "EditFragment");
        } else if (viewId == R.id.more_delete) {
            FragmentLauncher.startPostFragment(DeletePostSheet.class, getFragmentManager(), getPost().getId());
        } else if (viewId == R.id.more_flair) {
            FragmentLauncher.startPostFragmentWithPost(ModPostPickFlairRadioSelectionDialogBottomSheet.class, getFragmentManager(), getPost());
        } else if (viewId == R.id.more_mark_as_read) {
            PostsHelper.markAsRead(getActivity(), getPost());
        } else if (viewId == R.id.more_share) {
            getPost().share(getActivity(), false);
        } else if (viewId == R.id.more_watch) {
            // Toggles watch state using the same check that set the row title. Only adding a watch
            // shows a toast.
            if (WatchedPosts.isWatched(getPost())) {
                WatchedPosts.remove(getActivity(), getPost());
            } else {
                WatchedPosts.add(getPost());
                ToastUtils.showToastText(getActivity(), "Watching post!");
            }
        } else if (viewId == R.id.more_report) {
            // Login is checked at click time because onViewCreated never hides the report row.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                FragmentLauncher.startPostFragment(PostReportSheet.class, getFragmentManager(), getPost().getId());
            } else {
                ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
            }
        } else if (viewId == R.id.more_profile) {
            ActivityLauncher.openProfile(getActivity(), post.getAuthor());
        } else if (viewId == R.id.more_subreddit) {
            ActivityLauncher.openSubreddit(getActivity(), post.getSubredditName());
        } else if (viewId == R.id.more_explore) {
            CasualActivity.startWithPost(getActivity(), getPost());
        } else if (viewId == R.id.more_external) {
            // With no URL, the fallback opens the post's comments page, built from the subreddit
            // name and the post id.
            if (TextChecks.isNullOrEmpty(getPost().getUrl())) {
                String url = "https://www.reddit.com/r/" + getPost().getSubredditName() + "/comments/" + getPost().getId();
                ActivityLauncher.openUrl(getActivity(), url);
            } else {
                ActivityLauncher.openUrl(getActivity(), getPost().getUrl());
            }
        } else if (viewId == R.id.more_copy) {
            FragmentLauncher.startFragment(CopyOptionsSheet.class, getFragmentManager(), CopyOptionsSheet.createArgs(getPost()));
        } else if (viewId == R.id.more_filter) {
            FragmentLauncher.startFragment(FilterDialog.class, getFragmentManager(), FilterDialog.createArguments(getPost()));
        } else if (viewId == R.id.more_add_multi) {
            FragmentLauncher.startSubredditFragment(AddToMultiredditDialog.class, getFragmentManager(), getPost().getSubredditName());
            // dismissSheet runs here, and closeSheet still runs after the chain, as it does for
            // every branch.
            dismissSheet();
        } else if (viewId == R.id.more_crosspost) {
            LinkOpener.openLink(getContext(), getPost().getCrosspostUrl());
        }
        // Runs after every click, whichever branch matched, and also when none did.
        closeSheet();
    }

    /**
     * Set as the share row's extra-button listener. It shares with true, unlike a plain row tap,
     * and ends with dismissSheet rather than closeSheet.
     */
    public void sharePost(View view) {
        this.getPost().share(this.getActivity(), true);
        this.dismissSheet();
    }
}
