/*
 * Base bottom sheet that shows one remote picture with a header, an optional message and two
 * buttons. onViewCreated binds the views and wires the buttons. It then waits for the image view's
 * first layout, sizes the view to the picture's aspect ratio and loads the picture with Glide. The
 * progress bar hides on success, while a failure shows a toast and closes the sheet. onDestroyView
 * clears the image request.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.bottomsheet.SheetFragmentBase;

import app.helpers.DisplayUtils;

import sheets.RowDisplayInfo;

import app.ui.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractMemeBottomSheetFragment extends SheetFragmentBase implements RowDisplayInfo {
    @BindView
    SheetHeaderView headerView;

    @BindView
    MonetActionButtons buttons;

    @BindView
    ImageView iv;

    @BindView
    ProgressBar progressBar;

    @BindView
    BaseTextView textView;

    // SheetFragment requirements
    @Override
    public boolean expandOnShow() {
        return true;
    }

    // Central API
    public boolean hasRoundedCorners() {
        return false;
    }

    public String getNegativeText() {
        return null;
    }

    public String getPositiveText() {
        return null;
    }

    /**
     * Both button handlers dismiss by default; override one to act before or instead of closing.
     */
    public void onPositiveClick(View view) {
        dismiss();
    }

    public void onNegativeClick(View view) {
        dismiss();
    }

    public String getMessageText() {
        return null;
    }

    // The picture, from the RowDisplayInfo values that subclasses give: the label is its address,
    // the item count its width, the selected index its height and the value the header's title

    public String getHeaderTitle() {
        return getValue();
    }

    public String getImageUrl() {
        return getLabel();
    }

    public int getImageWidth() {
        return getItemCount();
    }

    public int getImageHeight() {
        return getSelectedIndex();
    }

    // Sheet layout
    @Override
    public int getLayoutId() {
        return R.layout.fragment_abstract_meme_bottomsheet;
    }

    @Override
    public void onDestroyView() {
        // Clears Glide's request on the image view before the view goes away, which cancels a load
        // still in progress.
        Glide.with(RedditApplication.getContext()).clear(iv);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Initial setup
        headerView.setTitle(getHeaderTitle());
        buttons.setPositiveAndNegativeText(getPositiveText(), getNegativeText());
        buttons.setPositiveAndNegativeListeners(view1 -> onPositiveClick(view1), view1 -> onNegativeClick(view1));

        // Set ratio for image view
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once; the requestLayout below would
                // otherwise fire it again.
                iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // View width over picture width gives the scale. For example, a 1080 px view and a
                // 500 x 250 picture give 2.16, so the height becomes 540. getImageWidth must be
                // non-zero.
                float r = (float) iv.getWidth() / getImageWidth();
                iv.getLayoutParams().height = (int) (r * getImageHeight());
                iv.requestLayout();

                // The load starts only here, after the view's height has been set.
                Glide.with(RedditApplication.getContext())
                        .load(getImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide still put the drawable into the view.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ToastUtils.showToastText(getContext(), "Image failed to load");
                                // A picture that fails to load closes the whole sheet.
                                dismiss();
                                return false;
                            }
                        }).into(iv);
            }
        });

        // Optional message
        if (StringUtils.isNotEmpty(getMessageText())) {
            textView.setText(getMessageText());
            textView.setVisibility(View.VISIBLE);
        }

        if (hasRoundedCorners()) {
            // Rounded corners on image view itself
            headerView.setVisibility(View.GONE);
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle runs 12 dp past the bottom edge, so only the top corners show
                    // as rounded; the bottom corners fall outside the clipped view.
                    outline.setRoundRect(0,
                            0,
                            view.getWidth(),
                            view.getHeight() + DisplayUtils.dpToPx(12),
                            DisplayUtils.dpToPx(12));
                }
            };
            iv.setOutlineProvider(viewOutlineProvider);
            // Without clipping, the outline would shape only the shadow and not the picture
            // itself.
            iv.setClipToOutline(true);
        }
    }
}
