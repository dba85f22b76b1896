/*
 * Connects the link holder's views after the base binding. The thumbnail wrapper is found once,
 * stored on the holder and given a debounced click listener that calls onLinkClicked, plus a
 * long-click listener that returns onImageLongClicked's result. The fallback and loaded thumbnail
 * views are then found by id, and each one must exist in the inflated layout.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.RoundedCornerImageWrapper;

public class SlideLinkHolder_ViewBinding extends AbstractSlidePostHolder_ViewBinding {
    private SlideLinkHolder target3;

    private View wrapperView;

    public SlideLinkHolder_ViewBinding(final SlideLinkHolder target, View source) {
        super(target, source);

        this.target3 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.holder_slide_link_thumbnail_wrapper, "field 'mThumbnailWrapper', method 'onLinkClicked', and method 'onImageLongClicked'");
        target.mThumbnailWrapper = Utils.castView(view, R.id.holder_slide_link_thumbnail_wrapper, "field 'mThumbnailWrapper'", RoundedCornerImageWrapper.class);
        this.wrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLinkClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return target.onImageLongClicked();
            }
        });

        // Both thumbnail views are required, even though bind shows only one of them at a time.
        target.mBackupThumbnail = Utils.findRequiredViewAsType(source, R.id.holder_slide_link_backup, "field 'mBackupThumbnail'", AppCompatImageView.class);
        target.mLinkThumbnail = Utils.findRequiredViewAsType(source, R.id.holder_slide_link_thumbnail, "field 'mLinkThumbnail'", NewCustomImageView.class);
    }
}
