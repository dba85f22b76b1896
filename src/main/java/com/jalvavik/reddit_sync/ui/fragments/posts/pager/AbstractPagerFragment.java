/*
 * A base page for one post in the horizontal pager: it inflates the subclass layout, binds the
 * title, button and bottom-sheet views, and shows the post passed in its arguments. Vote and save
 * act only when the device is online. The comments bottom sheet adds a CommentsFragment the first
 * time it expands. Subclasses supply the layout and stopPlayback. The host pager calls bindPost
 * again when its cursor changes and stopPlayback when a drag begins.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.HorizontalPostsFragment;
import com.jalvavik.reddit_sync.ui.views.behaviour.CommentsBottomSheetBehavior;
import com.jalvavik.reddit_sync.ui.views.buttons.CommentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownloadButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.posts.swipe.SwipeLinearLayout;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.helpers.PostsHelper;

import app.helpers.ConnectivityHelper;

import app.debug.Logger;

import app.actions.SavePost;

import app.actions.VoteHelper;

import app.ui.ToastUtils;

import app.comments.PostActions;

import app.comments.InboxPresenter;

import models.Post;

public abstract class AbstractPagerFragment extends RedditFragment {

    @BindView
    BaseTextView mTitle;
    @BindView
    BaseTextView mDesc;

    /**
     * Only hides: a true value leaves the text and buttons at whatever alpha they already have. It
     * needs bound views, so it runs after onCreateView.
     */
    public void applyChromeState(boolean chromeVisible) {
        if (!chromeVisible) {
            mTextWrapper.setAlpha(0.0f);
            mButtonsWrapper.setAlpha(0.0f);
        }
    }

    @BindView
    LinearLayout mTextWrapper;
    @BindView
    LinearLayout mButtonsWrapper;

    @BindView
    SwipeLinearLayout mButtonsWrapperInner;

    @BindView
    UpvoteButton mButtonUpvote;

    @BindView
    DownvoteButton mButtonDownvote;

    @BindView
    SaveButton mButtonSave;

    @BindView
    CommentButton mButtonComment;

    @BindView
    DownloadButton mButtonDownload;

    @BindView
    MoreButton mButtonMore;

    @BindView
    LinearLayout mBottomSheetWrapper;

    @BindView
    FrameLayout mCommentsHolder;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutId(), container, false);

        // The unbinder is kept so onDestroyView can clear the bound views and click listeners;
        // after that the view fields are null.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger.logDebugWithTag(HorizontalPostsFragment.TAG, "Destroying fragment: " + getClass().getSimpleName());

        unbinder.unbind();

        super.onDestroyView();
    }

    public abstract void stopPlayback();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry a Post under "Post". A missing chrome flag counts as false,
        // which hides the text and buttons.
        post = (Post) getArguments().getSerializable("Post");

        applyChromeState(getArguments().getBoolean("CHROME_VISIBLE", false));

        bindPost(post);

        bottomSheetBehavior = CommentsBottomSheetBehavior.from(mBottomSheetWrapper);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // After state has expanded, show comments
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Checks the holder first, so expanding the sheet again doesn't stack a second
                    // comments fragment.
                    if (getChildFragmentManager().findFragmentById(R.id.fragment_swipe_comments_holder) == null) {
                        getChildFragmentManager().beginTransaction().add(R.id.fragment_swipe_comments_holder, CommentsFragment.newHotInstance(getPost())).commit();
                    }
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Passes the slide fraction to the buttons row, so its look follows how far the
                // sheet is open.
                mButtonsWrapperInner.setSwipeAlpha(slideOffset);
            }
        });

    }

    protected CommentsBottomSheetBehavior bottomSheetBehavior;

    /**
     * Uses the bound views, so it works only between onCreateView and onDestroyView. The host
     * pager calls it on existing pages to show the post now at their position.
     */
    public void bindPost(Post post) {
        setPost(post);

        Logger.logDebug("Post: " + getPost());

        // Showing a page marks its post as read.
        PostsHelper.markAsRead(getActivity(), post);

        if (postListener instanceof InboxPresenter) {
            ((InboxPresenter) postListener).getQuery();
        }

        mTitle.setText(getPost().getTitle());
        mButtonUpvote.setUpvoted(getPost().isUpvoted());
        mButtonDownvote.setDownvoted(getPost().isDownvoted());
        mButtonSave.setSaved(getPost().isSaved());
    }

    @OnClick
    public void upvotePost(View voteButton) {
        if (!ConnectivityHelper.isOnline(getActivity())) {
            ToastUtils.showToastText(getActivity(), "You must be online to perform post actions");
        } else {
            // When offline, a tap only shows a toast. Otherwise +1 upvotes here, and -1 below
            // downvotes.
            VoteHelper.vote(getActivity(), 0, getPost(), 1);
        }
    }

    @OnClick
    public void downvotePost(View voteButton) {
        if (!ConnectivityHelper.isOnline(getActivity())) {
            ToastUtils.showToastText(getActivity(), "You must be online to perform post actions");
        } else {
            VoteHelper.vote(getActivity(), 0, getPost(), -1);
        }
    }

    @OnClick
    public void savePost(View v) {
        if (!ConnectivityHelper.isOnline(getActivity())) {
            ToastUtils.showToastText(getActivity(), "You must be online to perform post actions");
        } else {
            SavePost.savePost(getActivity(), getPost());
        }
    }

    @OnClick
    public void viewMore(View moreButton) {

    }

    @OnClick
    public void openComments(View commentButton) {
        // Any state other than fully expanded, including collapsed or mid-drag, moves the sheet to
        // expanded; only an expanded sheet collapses.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    protected Post post;

    /**
     * Not carried in the arguments. The host adapter sets it to the presenter when it creates the
     * page.
     */
    protected PostActions postListener;
    public void setPostListener(PostActions postListener) {
        this.postListener = postListener;
    }
}
