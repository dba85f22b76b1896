/*
 * Builds a bottom-sheet menu of actions for one Post and carries out the action the user picks.
 * newInstance stores the post and a UI mode number in the fragment arguments, b reads them back
 * into fields, and setupDialog inflates the layout, binds its views through ButterKnife, and shows
 * or hides each row. Row visibility depends on the UI mode, user settings, login state, authorship
 * and post fields. Every clickable row routes to onItemClicked, which dispatches on the view id to
 * vote, save, hide, edit, delete, share, filter, theme and navigation helpers, then dismisses the
 * sheet. The hide row needs a PostActionListener set through setListener before setupDialog runs.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.DomainActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.preferences.ThemeBackupPreference;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import app.dialogs2.AddToMultiredditDialog;
import app.dialogs2.SharePostDialog;
import app.bottomsheet.FragmentLauncher;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.helpers.FilterStore;
import helpers.FlairDialog;
import df.MarkAsReadHelper;
import df.ThemeUtils;

import links.ActivityLauncher;
import themes.ThemeApplier;
import themes.ThemeInstaller;
import app.net.requests.RequestHelper;
import app.actions.SavePost;
import app.actions.VoteHelper;
import app.manager.WatchedPosts;
import app.request.DeletePostRequest;
import app.request.ReportRequest;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import themes.Theme;
import models.Post;
import listeners.PostActionListener;
import app.ui.ToastUtils;
import app.debug.Logger;
import app.debug.StringUtils2;

public class PostMoreFragment extends BottomSheetDialogFragment {

    public static final String TAG = PostMoreFragment.class.getSimpleName();

    /**
     * PostMoreFragment_ViewBinding assigns these wrapper fields and gives each one a click
     * listener that calls onItemClicked. They are null before binding and after unbind, so they
     * may only be touched after ButterKnife.bind in setupDialog.
     */
    @BindView
    LinearLayout mUpvoteWrapper;
    @BindView
    LinearLayout mDownvoteWrapper;
    @BindView
    LinearLayout mSaveWrapper;
    @BindView
    LinearLayout mHideWrapper;
    @BindView
    LinearLayout mEditWrapper;
    @BindView
    LinearLayout mDeleteWrapper;
    @BindView
    LinearLayout mFlairWrapper;
    @BindView
    LinearLayout mMarkAsReadWrapper;
    @BindView
    LinearLayout mShareWrapper;
    @BindView
    LinearLayout mWatchWrapper;
    @BindView
    LinearLayout mExploreWrapper;
    @BindView
    LinearLayout mAddTheme;
    @BindView
    CustomTextView mTitle;
    @BindView
    CustomTextView mUserTextView;
    @BindView
    CustomTextView mSubredditTextView;
    @BindView
    CustomTextView mExploreTextView;
    /**
     * setupDialog changes the save, hide and watch labels when the post is already saved, hidden
     * or watched. The hide and watch handlers read the post state again instead of trusting these
     * labels.
     */
    @BindView
    CustomTextView mSaveTextView;
    @BindView
    CustomTextView mHideTextView;
    @BindView
    CustomTextView mWatchTextView;

    /**
     * Deserialized from the "Post" argument in b. Both setupDialog and onItemClicked read it, so
     * it must be set before the dialog is built.
     */
    private Post post;

    /**
     * Chooses which visibility settings apply. Modes 0, 1, 6 and 10 use the list flags, mode 2
     * uses the post flags, and any other value removes vote and save outright.
     */
    private int uiMode;

    /**
     * The host activity, cached in b. onItemClicked uses it as the context for dialogs, requests,
     * toasts and launches.
     */
    private AppCompatActivity activity;

    /**
     * Receives hide and unhide calls. If it is still null when setupDialog runs, the hide row is
     * removed, so it has to be set before the sheet is shown.
     */
    private PostActionListener listener;

    public void setListener(PostActionListener listener) {
        this.listener = listener;
    }

    public Post getPost() {
        return post;
    }

    /**
     * Stores the post as a Serializable under "Post" and the mode under "ui_mode". b reads the
     * same keys, so both sides must change together.
     */
    public static PostMoreFragment newInstance(int uiMode, Post post) {
        PostMoreFragment fragment = new PostMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("Post", post);
        args.putInt("ui_mode", uiMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        // onItemClicked relies on that type for getSupportFragmentManager.
        activity = (AppCompatActivity) getActivity();
        post = (Post) getArguments().getSerializable("Post");
        uiMode = getArguments().getInt("ui_mode");
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = View.inflate(getContext(), R.layout.dialog_bottom_post_more, null);
        // Binding must come before any m-field access, because the generated binding is what fills
        // those fields.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);

        if (post.isSaved()) {
            mSaveTextView.setText("Unsave");
        }

        // Modes 0, 1, 6 and 10 read the list-view flags and mode 2 reads the post-view flags.
        // Every other mode falls to the else branch.
        if (uiMode == 1 ||
                uiMode == 0 ||
                uiMode == 10 ||
                uiMode == 6) {

            // Hide the vote buttons disabled in the settings
            if (SettingsSingleton.getInstance().hideListUpvote) {
                mUpvoteWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hideListDownvote) {
                mDownvoteWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hideListSave) {
                mSaveWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hideListHide) {
                mHideWrapper.setVisibility(View.GONE);
            }

            // hideHideButton is checked in both branches, alongside the list-specific and
            // post-specific hide flags.
            if (SettingsSingleton.getInstance().hideHideButton) {
                mHideWrapper.setVisibility(View.GONE);
            }

        } else if (uiMode == 2) {

            // Hide the vote buttons disabled in the settings
            if (SettingsSingleton.getInstance().hidePostUpvote) {
                mUpvoteWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hidePostDownvote) {
                mDownvoteWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hidePostSave) {
                mSaveWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hidePostHide) {
                mHideWrapper.setVisibility(View.GONE);
            }

            if (SettingsSingleton.getInstance().hideHideButton) {
                mHideWrapper.setVisibility(View.GONE);
            }

        } else {
            // Can't vote or save in other areas
            mUpvoteWrapper.setVisibility(View.GONE);
            mDownvoteWrapper.setVisibility(View.GONE);
            mSaveWrapper.setVisibility(View.GONE);
        }

        if (post.isHidden()) {
            mHideTextView.setText("Unhide");
        }

        // Hiding needs a listener to handle it
        if (listener == null) {
            mHideWrapper.setVisibility(View.GONE);
        }

        // Allow users to delete posts and flair
        if (AccountSingleton.getInstance().getUsername().equalsIgnoreCase(post.getAuthor())) {
            // The author check ignores case, so username "Bob" and author "bob" both get delete
            // and flair.
            mDeleteWrapper.setVisibility(View.VISIBLE);
            mFlairWrapper.setVisibility(View.VISIBLE);

            // Edit is offered only for type 2, the same type for which the copy menu offers
            // selftext. For any other type this branch leaves the edit row as the layout set it.
            if (post.getType() == 2) {
                mEditWrapper.setVisibility(View.VISIBLE);
            }
        } else {
            mDeleteWrapper.setVisibility(View.GONE);
            mFlairWrapper.setVisibility(View.GONE);
            mEditWrapper.setVisibility(View.GONE);
        }

        // A post already marked read needs no mark-as-read row.
        if (post.isRead()) {
            mMarkAsReadWrapper.setVisibility(View.GONE);
        }

        // The subreddit match is case-sensitive, so "RedditSyncThemes" does not qualify. The
        // selftext must also be non-empty and parse into a Theme.
        if ("redditsyncthemes".equals(post.getSubreddit()) &&
                !TextUtils.isEmpty(post.getSelftextHtml())) {
            // parseTheme receives the string form of MarkdownFormatter.toDisplayText's result, not
            // the raw HTML. onItemClicked repeats this same parse when the row is tapped.
            Theme theme = ThemeBackupPreference.parseTheme(MarkdownFormatter.toDisplayText(post.getSelftextHtml()).toString());

            // Only offer the theme if the post contains a valid one
            if (theme == null) {
                mAddTheme.setVisibility(View.GONE);
            } else {
                mAddTheme.setVisibility(View.VISIBLE);
            }

        } else {
            mAddTheme.setVisibility(View.GONE);
        }

        // Watching requires login. A logged-in user sees "Unwatch" for a post that WatchedPosts
        // already tracks.
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            mWatchWrapper.setVisibility(View.GONE);
        } else if (WatchedPosts.isWatched(post)) {
            mWatchTextView.setText("Unwatch");
        }

        // Explore stays only for types 1, 3, 4, 6, 7, 9 and 10. Any other type, such as 2, hides
        // it.
        if (post.getType() != 1 &&
                post.getType() != 3 &&
                post.getType() != 4 &&
                post.getType() != 7 &&
                post.getType() != 9 &&
                post.getType() != 10 &&
                post.getType() != 6) {
            mExploreWrapper.setVisibility(View.GONE);
        }

        mTitle.setText(post.getTitle());
        mUserTextView.setText("/u/" + post.getAuthor());
        mSubredditTextView.setText("/r/" + post.getSubreddit());
        mExploreTextView.setText("Explore domain (" + post.getDomain() + ")");

        int backgroundColor;
        // The sheet color follows the same alternate-colors switch that decides how a theme is
        // installed in onItemClicked.
        if (ThemeUtils.useAlternateColors()) {
            backgroundColor = SettingsSingleton.getInstance().alternateSheetColor;
        } else {
            backgroundColor = SettingsSingleton.getInstance().sheetColor;
        }

        // Set the background to match the theme
        ((View) view.getParent()).setBackgroundDrawable(new ColorDrawable(backgroundColor));

        // Expand the sheet to the full height of its content
        try {
            // The content view's parent carries CoordinatorLayout params that hold the sheet
            // behavior. If the params are of another type, the cast throws and the catch below
            // logs it.
            final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                final BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
                // The measured height exists only after layout, so the peek height is set from a
                // one-shot global layout listener. The listener removes itself first, so later
                // layouts do not reset the peek height.
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int height = view.getMeasuredHeight();
                        sheetBehavior.setPeekHeight(height);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while reaching the behavior is only logged, and the sheet is still shown
            // without a custom peek height.
            Logger.logException(e);
        }
    }

    @OnClick
    public void onItemClicked(View view) {
        int id = view.getId();

        if (id == R.id.more_upvote) {
            // Upvote passes +1 and downvote passes -1 as the last argument.
            VoteHelper.vote(getActivity(), 0, post, 1);
        } else if (id == R.id.more_downvote) {
            VoteHelper.vote(getActivity(), 0, post, -1);
        } else if (id == R.id.more_save) {
            SavePost.savePost(getActivity(), post);
        }

        if (id == R.id.more_hide) {
            // Toggles from the post's current hidden flag. listener is non-null here, because
            // setupDialog removes this row when it is null.
            if (getPost().isHidden()) {
                listener.onUnhide(getPost());
            } else {
                listener.onHide(getPost());
            }
        } else if (id == R.id.more_edit) {
            EditFragment.newPostInstance(getPost()).show(activity.getSupportFragmentManager(), "EditFragment");
        } else if (id == R.id.more_delete) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so only "Yes" submits the delete.
                    // "No" shares this listener and does nothing.
                    if (which == -1) {
                        RequestHelper.submitRequest(activity, new DeletePostRequest(getPost().getId()));
                        ToastUtils.showLegacyToast("Post deleted", activity);
                    }
                }
            };

            new AlertDialog.Builder(activity)
                    .setTitle("Delete?")
                    .setPositiveButton("Yes", onClickListener)
                    .setNegativeButton("No", onClickListener)
                    .show();
        } else if (id == R.id.more_flair) {
            FlairDialog.show(activity, getPost());
        } else if (id == R.id.more_mark_as_read) {
            MarkAsReadHelper.markAsRead(activity, getPost());
        } else if (id == R.id.more_share) {
            if (TextUtils.isEmpty(post.getUrl())) {
                String permalink = "https://www.reddit.com/r/" + post.getSubreddit() + "/comments/" + post.getId() + "/_/";
                MarkdownFormatter.share(activity, post.getTitle(), permalink);
            } else {
                FragmentLauncher.startFragment(SharePostDialog.class, activity.getSupportFragmentManager(), SharePostDialog.buildArguments(post));
            }
        } else if (id == R.id.more_watch) {
            // Removing a watch shows no toast here, while adding one confirms with "Watching
            // post!".
            if (WatchedPosts.isWatched(getPost())) {
                WatchedPosts.remove(activity, getPost());
            } else {
                WatchedPosts.add(getPost());
                ToastUtils.showToastText(activity, "Watching post!");
            }
        } else if (id == R.id.more_report) {
            // Reporting requires login. Otherwise only the logged-out error toast appears, and the
            // sheet is still dismissed.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                View dialogView = View.inflate(activity, R.layout.dialog_report, null);
                // reportText is final so the positive-button listener can read whatever the user
                // typed at the moment "Report" is pressed.
                final EditText reportText = (EditText) dialogView.findViewById(R.id.report);
                new AlertDialog.Builder(activity)
                        .setTitle("Report?")
                        .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RequestHelper.submitRequest(activity, new ReportRequest(activity,
                                        3, getPost().getId(), reportText.getText().toString()));
                                ToastUtils.showLegacyToast("Post reported", activity);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setView(dialogView)
                        .create()
                        .show();
            } else {
                ToastUtils.showToast(activity, R.string.common_generic_error_logged_out);
            }
        } else if (id == R.id.more_profile) {
            ActivityLauncher.openProfile(activity, post.getAuthor());
        } else if (id == R.id.more_subreddit) {
            ActivityLauncher.openSubreddit(activity, post.getSubreddit());
        } else if (id == R.id.more_explore) {
            DomainActivity.start(activity, getPost());
        } else if (id == R.id.more_external) {
            // Uses the same permalink fallback as share when the URL is empty, otherwise it opens
            // the post's URL.
            if (StringUtils2.isEmpty(getPost().getUrl())) {
                String permalink = "https://www.reddit.com/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId() + "/_/";
                ActivityLauncher.openExternal(activity, permalink);
            } else {
                ActivityLauncher.openExternal(activity, getPost().getUrl());
            }
        } else if (id == R.id.more_copy) {
            // A final local shadows the post field so the anonymous listener can capture it.
            final Post post = getPost();
            // The third item depends on type: type 2 offers selftext and every other type offers
            // the link. The onClick checks the type again so index 2 picks the matching action.
            String[] items = post.getType() == 2
                    ? new String[]{"Copy title", "Copy permalink", "Copy selftext"}
                    : new String[]{"Copy title", "Copy permalink", "Copy link"};

            new AlertDialog.Builder(activity)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                MarkdownFormatter.copy(post.getTitle(), activity);
                            } else if (which == 1) {
                                // This permalink has no trailing "/_/", unlike the ones built for
                                // share and external.
                                MarkdownFormatter.copy("https://www.reddit.com/r/" + post.getSubreddit() + "/comments/" + post.getId(), activity);
                            } else if (which == 2 && post.getType() == 2) {
                                MarkdownFormatter.copy(MarkdownFormatter.toDisplayText(post.getSelftextHtml()).toString(), activity);
                            } else if (which == 2) {
                                MarkdownFormatter.copy(post.getUrl(), activity);
                            }
                        }
                    })
                    .setTitle("Copy")
                    .show();
        } else if (id == R.id.more_filter) {
            // Only include the domain filter if it differs from the subreddit
            String[] items = !getPost().getSubreddit().equals(getPost().getDomain())
                    ? new String[]{
                            "Filter /r/" + getPost().getSubreddit(),
                            "Filter /u/" + getPost().getAuthor(),
                            "Filter " + getPost().getDomain()
                    }
                    : new String[]{
                            "Filter /r/" + getPost().getSubreddit(),
                            "Filter /u/" + getPost().getAuthor()
                    };

            new AlertDialog.Builder(activity)
                    .setTitle("Filters")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 filters the subreddit, 1 the author and 2 the domain, each
                            // with its own type number for FilterStore. Index 2 exists only when
                            // the domain differs from the subreddit, so subreddit "pics" with
                            // domain "pics" shows two items.
                            if (which == 0) {
                                FilterStore.getInstance().addFilter(2, getPost().getSubreddit());
                                ToastUtils.showToastText(activity, "Filtered subreddit, refresh to apply.");
                            } else if (which == 1) {
                                FilterStore.getInstance().addFilter(3, getPost().getAuthor());
                                ToastUtils.showToastText(activity, "Filtered user, refresh to apply.");
                            } else if (which == 2) {
                                FilterStore.getInstance().addFilter(1, getPost().getDomain());
                                ToastUtils.showToastText(activity, "Filtered domain, refresh to apply.");
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.more_add_multi) {
            // Only the post's subreddit name is handed to AddToMultiredditDialog.
            BottomDialogs.show(AddToMultiredditDialog.class, activity.getSupportFragmentManager(), getPost().getSubreddit());
        } else if (id == R.id.more_add_theme) {
            // Parses the theme again from the same selftext. The row is visible only when
            // setupDialog's parse of that text succeeded.
            Theme theme = ThemeBackupPreference.parseTheme(MarkdownFormatter.toDisplayText(post.getSelftextHtml()).toString());
            // With alternate colors the theme goes through ThemeInstaller, otherwise through
            // ThemeApplier. Either way the preferences screen then opens with mode 15.
            if (ThemeUtils.useAlternateColors()) {
                ThemeInstaller.install(getActivity(), theme);
            } else {
                ThemeApplier.apply(getActivity(), theme);
            }

            Intent intent = new Intent(getActivity(), PreferencesActivity.class);
            intent.putExtra("mode", 15);
            getActivity().startActivity(intent);
        }

        // Runs after every branch, including unknown ids, so each tap closes the sheet.
        dismiss();
    }

}
