/*
 * Attaches SlideCommentHolder to its row layout. It finds each view by id, stores it in the
 * holder's fields, and wires row and title taps through debouncing listeners to onCommentClicked
 * and onTitleClicked. unbind detaches those two listeners and nulls the fields; a second call
 * throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.images.InlineImageActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class SlideCommentHolder_ViewBinding implements Unbinder {
    private SlideCommentHolder target;

    private View baseView;

    private View titleView;

    public SlideCommentHolder_ViewBinding(final SlideCommentHolder target, View source) {
        this.target = target;

        View view;
        // The row root is bound as a plain View, so no cast is done. Its tap goes to
        // onCommentClicked.
        view = Utils.findRequiredView(source, R.id.comment_row_base, "field 'mBase' and method 'onCommentClicked'");
        target.mBase = view;
        baseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_row_title, "field 'mTitle' and method 'onTitleClicked'");
        target.mTitle = Utils.castView(view, R.id.comment_row_title, "field 'mTitle'", CustomTextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClicked();
            }
        });
        // Info, content and awards get no listeners here, so they are not remembered for unbind.
        // The holder sets its own click handling on info and content.
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.comment_row_info, "field 'mInfo'", DescriptionTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_row_content, "field 'mContent'", InlineImageActiveTextView.class);
        target.mAwards = Utils.findRequiredViewAsType(source, R.id.comment_row_awards, "field 'mAwards'", AwardsTextView.class);
    }

    @Override
    public void unbind() {
        SlideCommentHolder target = this.target;
        // target is cleared right after this check, so a repeated unbind fails here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBase = null;
        target.mTitle = null;
        target.mInfo = null;
        target.mContent = null;
        target.mAwards = null;

        baseView.setOnClickListener(null);
        baseView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
