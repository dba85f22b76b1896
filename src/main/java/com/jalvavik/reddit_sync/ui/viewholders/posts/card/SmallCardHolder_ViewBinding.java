/*
 * Wires SmallCardHolder's own views after the base binding has run. It looks up the thumbnail view
 * once, assigns it to mLinkThumbnail, and routes its click to onPreviewClicked and its long press
 * to onImageLongClicked, then binds mTextWrapper.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;

public class SmallCardHolder_ViewBinding extends AbstractCardPostHolder_ViewBinding {
    private SmallCardHolder target;

    private View thumbnailView;

    public SmallCardHolder_ViewBinding(final SmallCardHolder target, View view) {
        super(target, view);
        this.target = target;

        // Fails with the quoted description if the inflated layout lacks this id, so both
        // thumbnail layouts used by create must contain it.
        View mLinkThumbnail = Utils.findRequiredView(view, R.id.holder_card_link_thumbnail, "field 'mLinkThumbnail', method 'onPreviewClicked', and method 'onImageLongClicked'");
        target.mLinkThumbnail = Utils.castView(mLinkThumbnail, R.id.holder_card_link_thumbnail, "field 'mLinkThumbnail'", CustomImageView.class);
        thumbnailView = mLinkThumbnail;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap opens the post
        // once.
        thumbnailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewClicked();
            }
        });
        thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The holder's result decides whether the long press is consumed; false lets it
                // pass on.
                return target.onImageLongClicked();
            }
        });

        target.mTextWrapper = Utils.findRequiredViewAsType(view, R.id.holder_small_card_text_wrapper, "field 'mTextWrapper'", LinearLayout.class);
    }
}
