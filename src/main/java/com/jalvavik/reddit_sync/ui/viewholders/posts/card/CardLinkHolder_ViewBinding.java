/*
 * Binds CardLinkHolder's thumbnail and selftext through ButterKnife's Utils after the base class
 * binding runs. The thumbnail is also the target of both listeners. A missing view, or one of the
 * wrong type, throws with the field named in the message.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.PostThumbnailView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardLinkHolder_ViewBinding extends AbstractCardPostHolder_ViewBinding {
    private CardLinkHolder target;
    private View wrapperView;

    public CardLinkHolder_ViewBinding(final CardLinkHolder target, View source) {
        super(target, source);

        this.target = target;

        // One lookup serves the field and both listeners.
        View wrapper = Utils.findRequiredView(source, R.id.thumbnail,
                "field 'thumbnail', method 'onLinkClicked', and method 'onImageLongClicked'");

        target.thumbnail = Utils.castView(wrapper, R.id.thumbnail,
                "field 'thumbnail'", PostThumbnailView.class);

        wrapperView = wrapper;
        // The override b forwards a click that survives debouncing to onLinkClicked.
        wrapperView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onLinkClicked();
            }
        });

        wrapperView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes on the holder's true result, which consumes the long press.
                return target.onImageLongClicked();
            }
        });

        target.mSelftext = Utils.findRequiredViewAsType(source, R.id.selftext,
                "field 'mSelftext'", CardSelftextPreviewTextView.class);
    }
}
