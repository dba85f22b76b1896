/*
 * Connects an AbstractPagerFragment to the views of its inflated layout. Each view field is looked
 * up by id under the given root, and five action buttons get click listeners that forward to the
 * fragment's handlers. Required lookups throw when the id is missing or has the wrong type, while
 * the download button is optional and may stay null. unbind reverses all of this by nulling every
 * field and removing the listeners, and it may run only once per binding.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CommentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownloadButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.posts.swipe.SwipeLinearLayout;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractPagerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where a null value marks the binding as already undone.
     */
    private AbstractPagerFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View saveView;

    private View downvoteView;

    private View moreView;

    private View upvoteView;

    private View commentsView;

    public AbstractPagerFragment_ViewBinding(final AbstractPagerFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_title, "field 'mTitle'", BaseTextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_desc, "field 'mDesc'", BaseTextView.class);
        target.mTextWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_text_wrapper, "field 'mTextWrapper'", LinearLayout.class);
        target.mButtonsWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_buttons_wrapper, "field 'mButtonsWrapper'", LinearLayout.class);
        target.mButtonsWrapperInner = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_buttons_wrapper_inner, "field 'mButtonsWrapperInner'", SwipeLinearLayout.class);
        // Fetched first as a plain view, so the same instance fills the typed field and receives
        // the listener.
        view = Utils.findRequiredView(source, R.id.fragment_swipe_upvote, "field 'mButtonUpvote' and method 'upvotePost'");
        target.mButtonUpvote = Utils.castView(view, R.id.fragment_swipe_upvote, "field 'mButtonUpvote'", UpvoteButton.class);
        upvoteView = view;
        // Debounced, so a rapid burst of taps is not all forwarded to the vote handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upvotePost(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_swipe_downvote, "field 'mButtonDownvote' and method 'downvotePost'");
        target.mButtonDownvote = Utils.castView(view, R.id.fragment_swipe_downvote, "field 'mButtonDownvote'", DownvoteButton.class);
        downvoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downvotePost(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_swipe_save, "field 'mButtonSave' and method 'savePost'");
        target.mButtonSave = Utils.castView(view, R.id.fragment_swipe_save, "field 'mButtonSave'", SaveButton.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.savePost(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_swipe_comments, "field 'mButtonComment' and method 'openComments'");
        target.mButtonComment = Utils.castView(view, R.id.fragment_swipe_comments, "field 'mButtonComment'", CommentButton.class);
        commentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openComments(v);
            }
        });
        // Optional: a layout without this id leaves mButtonDownload null instead of throwing, so
        // any use of it must check for null.
        target.mButtonDownload = Utils.findOptionalViewAsType(source, R.id.fragment_swipe_download, "field 'mButtonDownload'", DownloadButton.class);
        view = Utils.findRequiredView(source, R.id.fragment_swipe_more, "field 'mButtonMore' and method 'viewMore'");
        target.mButtonMore = Utils.castView(view, R.id.fragment_swipe_more, "field 'mButtonMore'", MoreButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewMore(v);
            }
        });
        // The bottom sheet root, to which AbstractPagerFragment attaches its comments behaviour.
        target.mBottomSheetWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_bottomsheet, "field 'mBottomSheetWrapper'", LinearLayout.class);
        target.mCommentsHolder = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_comments_holder, "field 'mCommentsHolder'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AbstractPagerFragment target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.mTitle = null;
        target.mDesc = null;
        target.mTextWrapper = null;
        target.mButtonsWrapper = null;
        target.mButtonsWrapperInner = null;
        target.mButtonUpvote = null;
        target.mButtonDownvote = null;
        target.mButtonSave = null;
        target.mButtonComment = null;
        target.mButtonDownload = null;
        target.mButtonMore = null;
        target.mBottomSheetWrapper = null;
        target.mCommentsHolder = null;

        // The listeners are removed from the stored views because each listener holds a reference
        // to the target.
        upvoteView.setOnClickListener(null);
        upvoteView = null;
        downvoteView.setOnClickListener(null);
        downvoteView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        commentsView.setOnClickListener(null);
        commentsView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
