/*
 * A preference row that renders a non-interactive sample post or comment in the layout chosen by
 * an integer view type. The type comes from a styled attribute. onBindViewHolder paints the row
 * with the current background color, captures a wrapper frame and two spacers, then calls
 * updatePreview. updatePreview clears the wrapper and inflates one of five holder kinds filled
 * with sample data. Padding and spacer visibility follow current settings, so calling
 * updatePreview again after a setting changes redraws the sample.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;

import models.Post;

import app.helpers.ViewPadding;

public class ViewTypePreviewPreference extends Preference {

    public static String TAG = ViewTypePreviewPreference.class.getSimpleName();

    /**
     * Values 0 to 5 and 7 each have a branch in updatePreview; for 6 or any other value the
     * wrapper is left empty.
     */
    int viewType;

    FrameLayout previewWrapper;
    LinearLayout topSpacer;
    LinearLayout bottomSpacer;

    public ViewTypePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ViewTypePreviewPreference);
        // When the attribute is absent the default 5 selects the slide branch.
        viewType = a.getInt(0, 5);
        a.recycle();

        // Listen to changes
        w0(TAG);

        // Set custom layout
        x0(R.layout.preference_view_type_preview);
    }

    public void updatePreview() {
        // The wrapper is null before the first bind. The spacers are assigned in the same bind, so
        // they are non-null inside this block.
        if (previewWrapper != null) {
            // The wrapper is cleared first, so repeated calls replace the sample instead of
            // stacking copies.
            previewWrapper.removeAllViews();

            // Slides
            if (viewType == 5) {
                SlideImageHolder slideImageHolder = SlideImageHolder.create(getContext(), previewWrapper,
                        null, viewType);
                slideImageHolder.disableInteraction();
                slideImageHolder.bind(Post.sample(), 0);

                // Slide padding goes on the holder's own view, not the wrapper: 16 on every side
                // with the thick divider, otherwise 16 and 22 via setPaddingEach.
                if (SettingsSingleton.v().slidesThickDivider) {
                    ViewPadding.setAllPadding(slideImageHolder.itemView, 16);
                } else {
                    ViewPadding.setPaddingEach(slideImageHolder.itemView, 16, 22, 16, 22);
                }

                // Slide full width
                if (SettingsSingleton.v().slideFullWidth) {
                    // Full width zeroes the horizontal padding set just above. The top is zeroed
                    // as well only when the image-above setting is on too.
                    ViewPadding.setHorizontalPadding(slideImageHolder.itemView, 0, 0);

                    // Slide image offset
                    if (SettingsSingleton.v().slideImageAbove) {
                        ViewPadding.setTopPadding(slideImageHolder.itemView, 0);
                    }
                }

                previewWrapper.addView(slideImageHolder.itemView);

                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);
            // Cards
            } else if (viewType == 4) {
                CardImageHolder cardImageHolder = CardImageHolder.create(getContext(), previewWrapper,
                        null, viewType);
                cardImageHolder.disableInteraction();
                cardImageHolder.bind(Post.sample(), 0);

                // Cards pad the wrapper rather than the item, starting from 16 on every side.
                ViewPadding.setAllPadding(previewWrapper, 16);

                // Card full width
                if (SettingsSingleton.v().cardFullWidth) {
                    // Full-width cards replace that with 0, 0, 0, 8.
                    ViewPadding.setPaddingEach(previewWrapper, 0, 0, 0, 8);
                }

                previewWrapper.addView(cardImageHolder.itemView);

                // Both card styles hide the spacers, while slides, compact rows and comments show
                // them.
                topSpacer.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
            // Small cards
            } else if (viewType == 3) {
                SmallCardHolder smallCardHolder = SmallCardHolder.create(getContext(), previewWrapper, null, viewType);
                smallCardHolder.disableInteraction();
                smallCardHolder.bind(Post.sample(), 0);

                ViewPadding.setAllPadding(previewWrapper, 16);

                previewWrapper.addView(smallCardHolder.itemView);

                topSpacer.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
            // Compact variants
            } else if (viewType == 0 ||
                    viewType == 1 ||
                    viewType == 2) {
                // Types 0, 1 and 2 share CompactHolder, which receives viewType to choose its
                // variant.
                CompactHolder compactHolder = CompactHolder.create(getContext(),
                        previewWrapper, null, viewType);
                compactHolder.disableInteraction();
                compactHolder.bind(Post.sample(), 0);

                previewWrapper.addView(compactHolder.itemView);

                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);
            // Comments
            } else if (viewType == 7) {
                // The comment holder takes no view type and is filled with a sample comment
                // instead of a sample post.
                CommentHolder commentHolder = CommentHolder.create(getContext(), previewWrapper, null);
                commentHolder.disableInteraction();
                commentHolder.bindComment(Post.sampleComment());

                previewWrapper.addView(commentHolder.itemView);

                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The row background is reset on every bind, because the view may be recycled from a
        // differently colored row.
        holder.itemView.setBackgroundColor(ThemeColors.getCurrentBackgroundColor());

        previewWrapper = (FrameLayout) holder.itemView.findViewById(R.id.preference_view_type_preview_wrapper);

        topSpacer = (LinearLayout) holder.itemView.findViewById(R.id.preference_view_type_preview_top_spacer);
        bottomSpacer = (LinearLayout) holder.itemView.findViewById(R.id.preference_view_type_preview_bottom_spacer);

        updatePreview();
    }
}
