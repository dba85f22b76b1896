/*
 * Shows one entry of the manage list: a name, an optional color swatch, a subtext line and a drag
 * handle tinted grey to suit the theme. Instances come from create, which inflates the row and
 * lets ButterKnife fill the bound fields. bind then fills those fields for one subreddit string,
 * and highlight and unhighlight swap the row background for the Highlightable interface.
 */
package com.jalvavik.reddit_sync.sections.manage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import df.MarkAsReadHelper;
import df.ThemeUtils;

import dm.SubredditColors;
import dm.SubredditFlairs;
import dm.UserInfo;

import do_.SubredditStore;

import app.manager.ModeratedSubredditManager;
import app.helpers.ColorUtils;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.ui.preferences.Highlightable;

public class ManageViewHolder extends RecyclerView.ViewHolder implements Highlightable {
    /**
     * Kept for resolving plural strings in bind.
     */
    Context context;

    @BindView(R.id.category_wrapper)
    RelativeLayout wrapper;
    @BindView(R.id.category_inner_wrapper)
    RelativeLayout innerWrapper;
    @BindView(R.id.category_grab)
    ImageView handle;
    @BindView(R.id.category_text)
    CustomTextView text;
    @BindView(R.id.category_info)
    CustomTextView subtext;
    @BindView(R.id.category_color)
    View subColor;

    /**
     * Private so every holder goes through create. ButterKnife.bind must run before the handle is
     * tinted, since it is what assigns the handle field.
     */
    private ManageViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);

        // Darker grey 0xff777777 on a light theme, lighter 0xff9a9a9a otherwise; the filter is
        // fetched through ColorFilterCache.
        PorterDuffColorFilter filter = ColorFilterCache.getColorFilter(ThemeUtils.isLightTheme() ? 0xff777777 : 0xff9a9a9a);
        handle.setColorFilter(filter);
    }

    public static ManageViewHolder create(Context context) {
        View view = View.inflate(context, R.layout.holder_manage, null);
        return new ManageViewHolder(context, view);
    }

    @Override
    public void highlight() {
        int accentColor = ColorUtils.getAccentColor();
        // Alpha 60 of 255 is about 24 percent opacity, so the accent tint shows without hiding the
        // row text.
        ColorDrawable drawable = new ColorDrawable(Color.argb(60, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));

        // Set the drawable color
        wrapper.setBackgroundDrawable(drawable);
    }

    public void bind(String subreddit) {
        // Handle multireddits
        if (subreddit.startsWith("multi_")) {
            text.setText(subreddit.replace("multi_", "") + " [M]");
        } else {
            text.setText(subreddit);
        }

        // Handle subreddit colors
        if (SubredditColors.hasColor(subreddit)) {
            subColor.setVisibility(View.VISIBLE);
            // Tints the swatch's existing background drawable with the subreddit color.
            subColor.getBackground().setColorFilter(SubredditColors.getColor(subreddit), PorterDuff.Mode.SRC_OVER);
        } else {
            subColor.setVisibility(View.GONE);
        }

        // Set the subtext
        StringBuilder builder = new StringBuilder();

        // Add mod info
        if (ModeratedSubredditManager.getInstance().isModerator(subreddit)) {
            builder.append("Moderator");
        }

        // Add view info
        Integer viewCount = SubredditStore.getViewCount(subreddit);
        if (viewCount != null && viewCount > 0) {
            // Parts are joined with " • " (U+2022), and each later part adds the separator only
            // when the builder already holds something. For example, a moderated subreddit viewed
            // 3 times reads "Moderator • " followed by the viewed plural for 3.
            if (builder.length() > 0) builder.append(" \u2022 ");
            // The count is both the plural selector and the format argument of R.plurals.viewed.
            builder.append(context.getResources().getQuantityString(R.plurals.viewed, viewCount, viewCount));
        }

        // Add flair text
        if (SubredditFlairs.hasFlair(subreddit)) {
            String flairResId = MarkAsReadHelper.format(context, SubredditFlairs.getFlair(subreddit));
            // Flair that formats to an empty string is left out along with its separator.
            if (!TextUtils.isEmpty(flairResId)) {
                if (builder.length() > 0) builder.append(" \u2022 ");
                builder.append(flairResId);
            }
        }

        // Add user info
        if (UserInfo.hasInfo(subreddit)) {
            if (builder.length() > 0) builder.append(" \u2022 ");

            String userAge = UserInfo.getInfo(subreddit);
            if (!TextUtils.isEmpty(userAge)) {
                builder.append(userAge);
            }
        }

        // Set the subtext
        if (builder.length() > 0) {
            subtext.setVisibility(View.VISIBLE);
            subtext.setText(builder.toString());
        } else {
            // With no parts the subtext is GONE rather than empty, so the row collapses to the
            // name alone.
            subtext.setVisibility(View.GONE);
        }
    }

    @Override
    public void unhighlight() {
        // Restores a transparent background, undoing highlight.
        wrapper.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
