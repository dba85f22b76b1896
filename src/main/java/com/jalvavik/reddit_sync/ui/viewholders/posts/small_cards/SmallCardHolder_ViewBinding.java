/*
 * Connects a SmallCardHolder to its inflated layout after the base binding has set up the shared
 * card views. It looks up the thumbnail image, the thumbnail wrapper and the text wrapper by id,
 * and Utils raises an error if any of them is missing. Taps on the thumbnail go to
 * onPreviewClicked and long presses go to onImageLongClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.AbstractCardPostHolder_ViewBinding;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmallCardHolder_ViewBinding extends AbstractCardPostHolder_ViewBinding {
    private SmallCardHolder target;

    private View thumbnailView;

    public SmallCardHolder_ViewBinding(SmallCardHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves the field and both listeners, so the description names all three in
        // the error raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.holder_card_link_thumbnail, "field 'mLinkThumbnail', method 'onPreviewClicked', and method 'onImageLongClicked'");
        target.mLinkThumbnail = Utils.castView(view, R.id.holder_card_link_thumbnail, "field 'mLinkThumbnail'", CustomImageView.class);
        thumbnailView = view;
        // Taps pass through ButterKnife's debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewClicked();
            }
        });
        // The holder's boolean is returned unchanged, so the holder decides whether the long press
        // is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onImageLongClicked();
            }
        });
        target.mLinkThumbnailWrapper = Utils.findRequiredViewAsType(source, R.id.holder_card_link_thumbnail_wrapper, "field 'mLinkThumbnailWrapper'", FrameLayout.class);
        target.mTextWrapper = Utils.findRequiredViewAsType(source, R.id.holder_small_card_text_wrapper, "field 'mTextWrapper'", LinearLayout.class);
    }
}
