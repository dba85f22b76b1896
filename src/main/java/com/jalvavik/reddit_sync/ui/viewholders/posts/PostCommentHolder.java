/*
 * Shows one post in its comment form as a list item: the title, comment description, awards and
 * HTML body, in a layout chosen by a mode number. create inflates the layout that layoutForMode
 * picks for the mode and passes the view to the constructor. The constructor already reads title
 * and root, so those fields must be bound by the time it runs. bind fills the views, but skips the
 * work when the same post with unchanged content is already shown. Tapping the root calls the
 * PostActions onHide callback, a long press opens CommentOptionsSheet, and tapping the title opens
 * a comment-thread link built from the post.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleLinearLayout;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialCardView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.comments.CommentDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import app.bottomsheet.FragmentLauncher;

import app.helpers.ViewPadding;

import app.dialogs2.CommentOptionsSheet;

import app.comments.PostActions;

import holders.ItemHolder;

import app.debug.Logger;

import models.Post;

import links.LinkOpener;

import app.markdown.AccentColors;

public class PostCommentHolder extends ItemHolder {
    @BindView
    AwardsTextView awards;

    @BindView
    HtmlTextView content;

    @BindView
    View root;

    @BindView
    PostTitleTextView title;

    @BindView
    CommentDescriptionTextView description;

    /**
     * layoutForMode runs before inflate, so an unsupported mode throws before anything is
     * inflated; attachToRoot is false, so the parent only supplies layout params and the list
     * attaches the view itself.
     */
    public static PostCommentHolder create(Context context, ViewGroup parent, PostActions actions, int mode) {
        View view = LayoutInflater.from(context).inflate(layoutForMode(mode), parent, false);
        return new PostCommentHolder(context, actions, view, mode);
    }

    public PostCommentHolder(Context context, PostActions actions, View v, int mode) {
        super(context, v, mode);
        setActions(actions);

        title.setSingleLine(true);

        // Applies only in mode 4 when UiSingleton reports full-width cards: the title's parent
        // gets horizontal padding of 6 on each side, and the corners are flattened when the root
        // is a CustomMaterialCardView.
        if (getMode() == 4 && UiSingleton.isFullWidthCard(getMode())) {
            ViewPadding.setHorizontalPadding((View) title.getParent(), 6, 6);

            if (root instanceof CustomMaterialCardView) {
                ((CustomMaterialCardView) root).setCornerRadius(0);
            }
        }
    }

    @OnClick
    public void onRootClicked() {
        getActions().onHide(getPost());
    }

    @OnLongClick
    public boolean onRootLongClicked() {
        // Returns true to consume the long press, so the root's click handler does not also fire.
        FragmentLauncher.startFragment(CommentOptionsSheet.class, getFragmentManager(), CommentOptionsSheet.createArguments(getPost(), false));
        return true;
    }

    @OnClick
    public void onTitleClicked() {
        // Builds a relative path from subreddit and id; for example, subreddit pics and id abc12
        // give /r/pics/comments/abc12, which LinkOpener then resolves.
        LinkOpener.openLink(context, "/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId());
    }

    /**
     * 5 maps to the simple layout, 0 to list, 1 to compact and 2 to smaller cards, while 3 and 4
     * share the cards layout; any other value, such as 6, throws RuntimeException.
     */
    private static int layoutForMode(int mode) {
        if (mode == 5) {
            return R.layout.holder_post_comment_simple;
        } else if (mode == 0) {
            return R.layout.holder_post_comment_list;
        } else if (mode == 1) {
            return R.layout.holder_post_comment_compact;
        } else if (mode == 2) {
            return R.layout.holder_post_comment_smaller_cards;
        } else if (mode == 3 || mode == 4) {
            return R.layout.holder_post_comment_cards;
        } else {
            throw new RuntimeException("Unsupported mode: " + mode);
        }
    }

    @Override
    public void bind(Post post, int position) {
        // Runs before the early return, so the root's corner radius is refreshed from the adapter
        // position even when the rest of the rebind is skipped.
        if (root instanceof SimpleLinearLayout) {
            ((SimpleLinearLayout) root).setCornerRadius(getLayoutPosition());
        }

        // Skip rebinding when the same, unchanged post is already bound
        if (getPost() != null && post != null && post.equals(getPost()) && post.hasSameContent(getPost())) {
            Logger.logDebug("BAILED SimpleHolder");
            return;
        }

        super.bind(post, position);

        title.setPostTitle(post);
        description.bindComment(post, null, true);
        awards.setAwards(post);

        // Accent colours are built from the post, and the HTML body is rendered with them.
        content.setSpannableText(new AccentColors().spannableFor(post), getPost().getHtmlBody());
    }
}
