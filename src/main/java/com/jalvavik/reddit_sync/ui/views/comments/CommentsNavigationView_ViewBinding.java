/*
 * Binds CommentsNavigationView's child fields by looking each view up by id in the given source
 * view and casting it to the field's type.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class CommentsNavigationView_ViewBinding implements Unbinder {
    private CommentsNavigationView target;

    public CommentsNavigationView_ViewBinding(CommentsNavigationView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // is of another type, so the layout must contain all six views.
        target.mInnerWrapper = Utils.findRequiredViewAsType(source, R.id.inner_wrapper, "field 'mInnerWrapper'", ViewGroup.class);
        target.mPrevious = Utils.findRequiredViewAsType(source, R.id.nav_previous, "field 'mPrevious'", AppCompatImageView.class);
        target.mReply = Utils.findRequiredViewAsType(source, R.id.nav_reply, "field 'mReply'", AppCompatImageView.class);
        target.mCollapse = Utils.findRequiredViewAsType(source, R.id.nav_collapse, "field 'mCollapse'", AppCompatImageView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.nav_next, "field 'mNext'", AppCompatImageView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // Only drops the reference to the target; the target's fields keep their views.
        target = null;
    }

}
