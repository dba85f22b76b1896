/*
 * Binds CardImageHolder's fields to views in the inflated layout through ButterKnife's Utils and
 * wires the wrapper's clicks to the holder. The base class binding runs first. Each lookup throws
 * if the view is missing or of the wrong type, and the quoted description names the field in the
 * error message.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.cards.AltUrlView;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardPostPreviewHelper;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardImageHolder_ViewBinding extends AbstractCardPostHolder_ViewBinding {
    private CardImageHolder target;
    /**
     * Holds the wrapper that the two listeners are set on.
     */
    private View wrapperView;

    public CardImageHolder_ViewBinding(final CardImageHolder target, View source) {
        super(target, source);

        this.target = target;

        // One lookup serves the field and both listeners, so the error text lists all three.
        View wrapper = Utils.findRequiredView(source, R.id.holder_card_image_preview_wrapper,
                "field 'mImageWrapper', method 'onImageClicked', and method 'onImageLongClicked'");

        target.mImageWrapper = Utils.castView(wrapper, R.id.holder_card_image_preview_wrapper,
                "field 'mImageWrapper'", ViewGroup.class);

        wrapperView = wrapper;
        // DebouncingOnClickListener drops clicks that come too soon after another one; its
        // override b forwards to onImageClicked.
        wrapperView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onImageClicked();
            }
        });

        wrapperView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes on the holder's result, which is true, so the long press is consumed.
                return target.onImageLongClicked();
            }
        });

        target.mImageView = Utils.findRequiredViewAsType(source, com.reddit.indicatorfastscroll.R.id.image,
                "field 'mImageView'", CardPostPreviewHelper.class);

        // These lookups find and cast the view in one call.
        target.mIndicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'mIndicatorImage'", IndicatorView.class);

        target.mUrlLabel = Utils.findRequiredViewAsType(source, R.id.url_label,
                "field 'mUrlLabel'", AltUrlView.class);

        target.mSelftext = Utils.findRequiredViewAsType(source, R.id.selftext,
                "field 'mSelftext'", CardSelftextPreviewTextView.class);
    }
}
