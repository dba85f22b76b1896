/*
 * Bottom sheet that shows one comment, read from the serialized "Post" argument, in a highlighted
 * CommentHolder placed inside the bound FrameLayout. count returns the layout resource. n2 binds
 * the views, builds the holder and binds it to the post, then hands on to the base class.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHolder;

import app.bottomsheet.SheetFragmentBase;

import models.Post;

public class ParentCommentFragment extends SheetFragmentBase {
    @BindView
    FrameLayout mFrameLayout;
    @BindView
    NestedScrollView mScrollView;

    /**
     * Read from the arguments in n2; it is the item whose content the holder displays.
     */
    private Post post2;

    @Override
    public int count() {
        return R.layout.fragment_parent_comment;
    }

    public static ParentCommentFragment newInstance(Post post2) {
        ParentCommentFragment fragment = new ParentCommentFragment();

        Bundle args = new Bundle();
        // Stored as Serializable in the arguments, which the platform keeps when the fragment is
        // recreated.
        args.putSerializable("Post", post2);
        fragment.setArguments(args);

        return fragment;
    }

    private CommentHolder holder;

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        post2 = (Post) getArguments().getSerializable("Post");

        // The holder is created for mFrameLayout but not attached by this call, so its itemView is
        // added on the next line.
        holder = CommentHolder.createHighlighted(getActivity(), mFrameLayout, null);
        mFrameLayout.addView(holder.itemView);

        // Full width and content height, centered within the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        holder.itemView.setLayoutParams(params);
        holder.bindClickListener();
        // The click listener is bound before the comment data.
        holder.bindComment(post2);

        // The base n2 runs only after the holder is fully set up.
        super.n2(view, savedInstanceState);
    }
}
