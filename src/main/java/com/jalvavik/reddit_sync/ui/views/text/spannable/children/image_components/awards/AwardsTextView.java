/*
 * A ComponentTextView that shows a post's awards as tag icons followed by a total count, and opens
 * an awards sheet when tapped. bindAwards hides the view when the modern awards setting is off,
 * the post is null, or the post has no awards string. setAwards is bindAwards with coolMode off.
 * onClick reads the stored post to choose and launch the sheet.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentAwardsSheet;
import app.dialogs2.PostAwardsSheet;
import models.Post;
import app.text.components.ComponentTextView;
import app.text.spans.TagSpan;
import app.text.spannable.SpannableBuilder;
import app.ui.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class AwardsTextView extends ComponentTextView {
    Post post;

    public AwardsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick(View view) {
        if (post != null) {
            // The sheet needs the activity's support fragment manager, so any other context only
            // shows an error toast.
            if (!(getContext() instanceof BaseActivity)) {
                ToastUtils.showToastText(getContext(), "Error displaying awards");
                return;
            }

            // Award type 11 opens the comment awards sheet and any other type opens the post
            // awards sheet; both are keyed by the post id.
            if (post.getAwardType() == 11) {
                FragmentLauncher.startPostFragment(CommentAwardsSheet.class, ((BaseActivity) getContext()).getSupportFragmentManager(), post.getPostId());
            } else {
                FragmentLauncher.startPostFragment(PostAwardsSheet.class, ((BaseActivity) getContext()).getSupportFragmentManager(), post.getPostId());
            }
        }
    }

    public void setAwards(Post post) {
        bindAwards(post, false);
    }

    public void bindAwards(Post post, boolean coolMode) {
        // The post is stored before the visibility checks, even when the view ends up hidden.
        this.post = post;

        if (!SettingsSingleton.settings().awardsModern || post == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (!post.hasAwards() || StringUtils.isEmpty(post.getAwards())) {
            setVisibility(GONE);
            return;
        }

        SpannableBuilder spannable = getBuilder();

        // Awards are a comma-separated list, and each entry becomes one TagSpan over the
        // placeholder text "award".
        String[] parts = StringUtils.split(post.getAwards(), ",");
        // With coolMode off, a list of 5 awards shows only 3 icons, while the number after them
        // comes from getAwardCount, not from the icon count.
        int max = coolMode ? parts.length : Math.min(parts.length, 3);
        for (int i = 0; i < max; i++) {
            spannable.append("award", new TagSpan(parts[i], getSpanColor()));
        }

        spannable.appendText("  ");
        spannable.appendText(Integer.toString(post.getAwardCount()));
        spannable.appendText(" award");

        // Counts above 1 add the plural, so 1 gives "1 award" and 4 gives "4 awards".
        if (post.getAwardCount() > 1) {
            spannable.appendText("s");
        }

        refresh();
    }
}
