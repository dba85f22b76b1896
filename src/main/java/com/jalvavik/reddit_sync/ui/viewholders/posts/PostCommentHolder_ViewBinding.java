/*
 * Connects a PostCommentHolder to the views inside its item view. It looks up root, title,
 * description, awards and content by id, stores them in the holder's fields, and routes the root
 * click, the root long press and the title click to the holder's handlers. Every lookup is
 * required, so a layout that lacks one of these ids fails at construction with an exception naming
 * the field or method from the description string. unbind undoes this once: it nulls the holder's
 * fields, removes the listeners and drops its own references, and a second call throws
 * IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.comments.CommentDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostCommentHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PostCommentHolder target;

    /**
     * Kept only so unbind can detach the listeners from the same view that received them.
     */
    private View rootView;

    private View titleView;

    public PostCommentHolder_ViewBinding(final PostCommentHolder target, View source) {
        this.target = target;

        View view;
        target.root = view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked' and method 'onRootLongClicked'");
        rootView = view;
        // The debouncing listener filters taps that come in quick succession, so a fast double tap
        // reaches onRootClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClicked();
            }
        });
        // Returns the holder's result, which is true, so the long press is consumed and no click
        // follows.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onRootLongClicked();
            }
        });
        view = Utils.findRequiredView(source, com.reddit.indicatorfastscroll.R.id.title, "field 'title' and method 'onTitleClicked'");
        // castView throws when the view with this id is not a PostTitleTextView.
        target.title = Utils.castView(view, com.reddit.indicatorfastscroll.R.id.title, "field 'title'", PostTitleTextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleClicked();
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CommentDescriptionTextView.class);
        target.awards = Utils.findRequiredViewAsType(source, R.id.awards, "field 'awards'", AwardsTextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.reddit.indicatorfastscroll.R.id.content, "field 'content'", HtmlTextView.class);
    }

    @Override
    public void unbind() {
        PostCommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.title = null;
        target.description = null;
        target.awards = null;
        target.content = null;

        // The listeners are anonymous classes that capture target, so removing them stops these
        // views from keeping the holder reachable.
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
        rootView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
