/*
 * Wires the slide image holder to its layout after the base binding has filled the shared fields.
 * It finds each required child view by id, casts it to the expected type and stores it on the
 * holder. The preview wrapper is also made the touch target: a tap goes to onImageClicked and a
 * long press goes to onImageLongClicked, whose boolean result decides whether the press is
 * consumed.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.IndicatorView;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.SlideImageWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class SlideImageHolder_ViewBinding extends AbstractSlidePostHolder_ViewBinding {
    private SlideImageHolder target2;

    private View wrapperView;

    public SlideImageHolder_ViewBinding(final SlideImageHolder target, View source) {
        super(target, source);

        this.target2 = target;

        View view;
        // A required lookup fails with the quoted description when the id is absent from the
        // inflated layout, so the layout must contain every id used here.
        view = Utils.findRequiredView(source, R.id.holder_slide_image_preview_wrapper, "field 'mImageWrapper', method 'onImageClicked', and method 'onImageLongClicked'");
        target.mImageWrapper = Utils.castView(view, R.id.holder_slide_image_preview_wrapper, "field 'mImageWrapper'", SlideImageWrapper.class);
        this.wrapperView = view;
        // The debouncing listener drops taps that arrive in quick succession, so rapid double taps
        // open the post only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return target.onImageLongClicked();
            }
        });

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.holder_slide_image, "field 'mImageView'", NewCustomImageView.class);
        target.mIndicatorImage = Utils.findRequiredViewAsType(source, R.id.holder_slide_image_indicator, "field 'mIndicatorImage'", ImageView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.holder_slide_indicator, "field 'mIndicator'", IndicatorView.class);
        target.mSecondIndicator = Utils.findRequiredViewAsType(source, R.id.holder_slide_second_indicator, "field 'mSecondIndicator'", IndicatorView.class);
        target.mImageLabelUrl = Utils.findRequiredViewAsType(source, R.id.holder_slide_image_label_url, "field 'mImageLabelUrl'", CustomTextView.class);
    }
}
