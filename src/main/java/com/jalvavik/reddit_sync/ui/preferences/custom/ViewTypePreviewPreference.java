/*
 * Shows a live preview of one post or comment layout on a settings screen. The constructor reads
 * the layout code from the XML attribute. Each time the row is bound, onBindViewHolder captures
 * the wrapper FrameLayout and calls bindPreviewHolder. That method clears the wrapper, creates the
 * matching view holder, binds it to sample data with interaction disabled, and adjusts the
 * wrapper's padding and margins. previewWrapper is the state the two methods share, and
 * bindPreviewHolder does nothing until a bind has set it.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.fonts.StyleableAttrs;
import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;
import models.Post;
import app.ui.MonetColors;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple.SimpleHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;

public class ViewTypePreviewPreference extends Preference {
    public static String TAG = ViewTypePreviewPreference.class.getSimpleName();

    /**
     * Layout code read from the first styleable attribute, or 5 when it is absent.
     * bindPreviewHolder maps 0 to 2 to compact, 3 to small cards, 4 to cards, 5 to simple and 7 to
     * comments.
     */
    int viewType;

    /**
     * Reassigned on every bind and null until the first one.
     */
    FrameLayout previewWrapper;

    public ViewTypePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, StyleableAttrs.viewTypePreview);

        viewType = attributes.getInt(0, 5);
        attributes.recycle();

        // Every instance uses the class simple name as its key.
        setKey(TAG);
        setLayoutResource(R.layout.preference_view_type_preview);
    }

    /**
     * Public so the preview can be rebuilt after a setting changes. It casts the wrapper's layout
     * params to LinearLayout.LayoutParams, so the wrapper's parent in preference_view_type_preview
     * must be a LinearLayout.
     */
    public void bindPreviewHolder() {
        // Clearing first keeps repeated calls from stacking previews. A viewType outside the
        // handled values leaves the wrapper empty, but it still gets the 8 dp top margin.
        if (previewWrapper != null) {
            previewWrapper.removeAllViews();

            if (viewType == 5) {
                SimpleHolder simpleHolder = SimpleHolder.create(getContext(), previewWrapper, null);
                simpleHolder.disableInteraction();
                simpleHolder.bind(Post.sample(), 0);
                previewWrapper.addView(simpleHolder.itemView);
            } else if (viewType == 4) {
                CardImageHolder cardPostViewHolder = CardImageHolder.create(getContext(), previewWrapper, null, viewType);
                cardPostViewHolder.disableInteraction();
                cardPostViewHolder.bind(Post.sample(), 0);

                // Full-width cards get only a bottom padding of 8; otherwise the wrapper gets 16
                // on each side, as in the small card branch.
                if (SettingsSingleton.settings().cardFullWidth) {
                    ViewPadding.setPaddingEach(previewWrapper, 0, 0, 0, 8);
                } else {
                    ViewPadding.setHorizontalPadding(previewWrapper, 16, 16);
                }

                previewWrapper.addView(cardPostViewHolder.itemView);
            } else if (viewType == 3) {
                SmallCardHolder smallCardHolder = SmallCardHolder.create(getContext(), previewWrapper, null, viewType);
                smallCardHolder.disableInteraction();
                smallCardHolder.bind(Post.sample(), 0);
                ViewPadding.setHorizontalPadding(previewWrapper, 16, 16);
                previewWrapper.addView(smallCardHolder.itemView);
            } else if (viewType == 0 || viewType == 1 || viewType == 2) {
                CompactHolder compactHolder = CompactHolder.create(getContext(), previewWrapper, null, viewType);
                compactHolder.disableInteraction();
                compactHolder.bind(Post.sample(), 0);
                previewWrapper.addView(compactHolder.itemView);
            } else if (viewType == 7) {
                CommentHolder commentHolder = CommentHolder.create(getContext(), previewWrapper, null);
                commentHolder.disableInteraction();
                commentHolder.bindComment(Post.sampleComment());
                previewWrapper.addView(commentHolder.itemView);

                ((LinearLayout.LayoutParams) previewWrapper.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
                ((LinearLayout.LayoutParams) previewWrapper.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);

                // Round the corners of the comment preview
                commentHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The 16 dp radius is converted to pixels on each outline query, and the
                        // rect uses the view's current size, so it follows relayouts.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(16));
                    }
                });
                // Without clipping, the outline would only shape the shadow and the content would
                // keep square corners.
                commentHolder.itemView.setClipToOutline(true);
            }

            ((LinearLayout.LayoutParams) previewWrapper.getLayoutParams()).topMargin = DisplayUtils.dpToPx(8);
        }

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The background follows the current toolbar colour, read again on each bind.
        holder.itemView.setBackgroundColor(MonetColors.getToolbarColorCurrent());

        previewWrapper = (FrameLayout) holder.itemView.findViewById(R.id.preference_view_type_preview_wrapper);
        // Rebinding here means a recycled row always shows the preview for this instance's
        // viewType.
        bindPreviewHolder();

        // Disable interactions with the view
        holder.itemView.setEnabled(false);
    }
}
