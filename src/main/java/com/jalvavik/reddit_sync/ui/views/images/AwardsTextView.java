/*
 * Shows a post's awards as a row of award icon spans followed by a count, and opens an awards
 * sheet when tapped. setAwards stores the post in awardable and builds the text. showAwardDialog,
 * an override of the parent's tap hook, later reads that same field to choose and open the sheet.
 */
package com.jalvavik.reddit_sync.ui.views.images;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.SpannableFactory;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentAwardsSheet;
import app.dialogs2.PostAwardsSheet;

import spans.AwardSpan;

import spanloader.ImageSpans;

import org.apache.commons.lang3.StringUtils;

import models.Post;

import app.ui.ToastUtils;

public class AwardsTextView extends ImageSpanTextView {
    Post awardable;

    public AwardsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showAwardDialog(View v) {
        // A tap before any setAwards call does nothing.
        if (awardable != null) {
            // The sheet needs the activity's support fragment manager, so any other context only
            // gets an error toast.
            if (getContext() instanceof BaseActivity) {
                // Items whose type value is 11 open the comment awards sheet, and all other types
                // open the post sheet; both are keyed by the item's id.
                if (awardable.getType() == 11) {
                    FragmentLauncher.startPostFragment(CommentAwardsSheet.class, ((BaseActivity) getContext()).getSupportFragmentManager(),
                            awardable.getId());
                } else {
                    FragmentLauncher.startPostFragment(PostAwardsSheet.class, ((BaseActivity) getContext()).getSupportFragmentManager(), awardable.getId());
                }
            } else {
                ToastUtils.showToastText(getContext(), "Error displaying awards");
            }
        }
    }

    public void setAwards(final Post post) {
        // The post is stored before the settings check, so a tap still opens this post's sheet
        // when the row is hidden.
        awardable = post;

        // Update the view
        if (SettingsSingleton.getInstance().awardsModern) {
            setVisibility(VISIBLE);

            // StringUtils.isNotEmpty is false for null or "", so a post with no awards or no icon
            // list hides the view.
            if (awardable.hasAwards() && StringUtils.isNotEmpty(awardable.getAwardIcons())) {
                // Text is built only while the view is empty, so a view that already holds text
                // keeps it and skips loading again.
                if (length() == 0) {
                    SpannableStringBuilder builder = SpannableFactory.newBuilder();
                    // StringUtils.split drops empty tokens, so "a,,b" yields two icons. The loop
                    // then takes at most maxImages of them: five icons with maxImages 3 give three
                    // spans.
                    String[] icons = StringUtils.split(awardable.getAwardIcons(), ",");
                    for (int i = 0; i < Math.min(icons.length, maxImages); i++) {
                        appendImage(builder, new AwardSpan(icons[i], getImageSize()), "award");
                    }
                    builder.append("  ");
                    builder.append(Integer.toString(awardable.getAwardCount()));
                    builder.append(" award");
                    // A count of 1 reads "1 award" and 3 reads "3 awards".
                    if (awardable.getAwardCount() > 1) {
                        builder.append("s");
                    }
                    setText(builder, TextView.BufferType.SPANNABLE);
                    // Image loading starts only after setText, once the spans are in the view's
                    // text.
                    ImageSpans.loadImages(getImageSpans(), this);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
