/*
 * Connects the fragment's annotated fields to views in an inflated layout, looking each one up by
 * id and checking its type. The video view is the only optional lookup, so a layout without it
 * leaves mVideoView null; every other view must exist. unbind nulls all eleven fields and drops
 * the target.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CommentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.CopyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ExternalButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ShareButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import butterknife.internal.Utils;

public class ImagePeekDialogFragment_ViewBinding implements Unbinder {

    private ImagePeekDialogFragment target;

    public ImagePeekDialogFragment_ViewBinding(ImagePeekDialogFragment target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_image_preview_root, "field 'mRootView'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_image_preview_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_image_preview_image, "field 'mImageView'", CustomImageView.class);
        // Optional lookup: a missing view leaves the field null rather than failing.
        target.mVideoView = Utils.findOptionalViewAsType(source, R.id.dialog_fragment_image_preview_video, "field 'mVideoView'", CustomExoPlayerView.class);
        target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_image_preview_error, "field 'mErrorMessage'", TextView.class);
        target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'mImageGrid'", GridView.class);
        target.mPeekOptionsWrapper = Utils.findRequiredViewAsType(source, R.id.peek_options, "field 'mPeekOptionsWrapper'", LinearLayout.class);
        target.mCommentButton = Utils.findRequiredViewAsType(source, R.id.peek_comments, "field 'mCommentButton'", CommentButton.class);
        target.mExternalButton = Utils.findRequiredViewAsType(source, R.id.peek_external, "field 'mExternalButton'", ExternalButton.class);
        target.mShareButton = Utils.findRequiredViewAsType(source, R.id.peek_share, "field 'mShareButton'", ShareButton.class);
        target.mCopyButton = Utils.findRequiredViewAsType(source, R.id.peek_copy, "field 'mCopyButton'", CopyButton.class);
    }

    @Override
    public void unbind() {
        ImagePeekDialogFragment target = this.target;
        // A second unbind throws because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRootView = null;
        target.mProgressBar = null;
        target.mImageView = null;
        target.mVideoView = null;
        target.mErrorMessage = null;
        target.mImageGrid = null;
        target.mPeekOptionsWrapper = null;
        target.mCommentButton = null;
        target.mExternalButton = null;
        target.mShareButton = null;
        target.mCopyButton = null;
    }
}
