/*
 * Circular subreddit avatar. setSubreddit fills the circle with the subreddit's color, shows a
 * default icon chosen by name and tinted for contrast, then calls loadIcon, which asks Glide for
 * the icon URL cached by SubredditIconManager. On success the fill is cleared and the loaded image
 * replaces the default icon; on failure the default icon is shown. While attached, the view
 * listens on the bus for SubredditIconsEvent and reloads the icon each time one arrives.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dm.SubredditColors;
import app.manager.SubredditIconManager;

import app.ui.color.ColorFilterCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;

import com.bumptech.glide.load.engine.GlideException;

import k2.SubredditIconsEvent;

import com.squareup.otto.Subscribe;

import app.debug.ColorUtils;

import org.apache.commons.lang3.StringUtils;

import app.fonts.SubredditUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class SubView extends FrameLayout {

    @BindView
    ImageView mSubImage;
    @BindView
    ImageView mDefaultIcon;

    String subredditName;

    public SubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_sub, this);
        // Binding right after inflating fills mSubImage and mDefaultIcon from the view_sub layout
        // through SubView_ViewBinding.
        ButterKnife.bind(this);

        // An oval outline sized to the current bounds, with clipping to it, cuts the fill color
        // and both images to a circle, or an ellipse if width and height differ.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        setClipChildren(true);

        setWillNotDraw(false);
    }

    public void setSubreddit(String subredditName) {
        // The stored name is normalized, but the multi, search, explore, safety and random checks
        // below test the argument as passed.
        this.subredditName = SubredditUtils.normalizeName(subredditName);

        int color = SubredditColors.getColor(this.subredditName);
        setBackgroundColor(color);

        // Default icons
        if (this.subredditName.equalsIgnoreCase("frontpage")) {
            mDefaultIcon.setImageResource(R.drawable.bottom_nav_outline_home_24);
        } else if (this.subredditName.equalsIgnoreCase("all")) {
            mDefaultIcon.setImageResource(R.drawable.outline_bar_chart_24);
        } else if (this.subredditName.equalsIgnoreCase("popular")) {
            mDefaultIcon.setImageResource(R.drawable.outline_trending_up_24);
        } else if (StringUtils.startsWithIgnoreCase(subredditName, "multi_")) {
            mDefaultIcon.setImageResource(R.drawable.ic_basic_multi);
        } else if (SubredditType.isSearch(subredditName)) {
            mDefaultIcon.setImageResource(R.drawable.ic_search_black_24dp);
        } else if (SubredditType.isExplore(subredditName)) {
            mDefaultIcon.setImageResource(R.drawable.outline_explore_24);
        } else if (SubredditType.isSafety(subredditName)) {
            mDefaultIcon.setImageResource(R.drawable.outline_shield);
        } else if (StringUtils.equalsIgnoreCase(subredditName, "random")) {
            mDefaultIcon.setImageResource(R.drawable.ic_dice);
        } else {
            mDefaultIcon.setImageResource(R.drawable.ic_basic_subreddit);
        }

        // Contrast
        if (ColorUtils.isLight(color)) {
            mDefaultIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
        } else {
            mDefaultIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
        }

        // Show default icon
        mDefaultIcon.setVisibility(VISIBLE);

        // Load the subreddit icon using Glide
        loadIcon();
    }

    public void loadIcon() {
        // Load the subreddit icon using Glide
        if (StringUtils.isNotEmpty(subredditName)) {

            // Get cached icon url
            final String iconUrl = SubredditIconManager.getInstance().getIcon(subredditName);
            ((RequestBuilder) Glide.with(RedditApplication.getAppContext())
                    .load(iconUrl)
                    .centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Clear the placeholder color
                            setBackgroundColor(Color.TRANSPARENT);

                            // Show the loaded icon instead
                            mDefaultIcon.setVisibility(INVISIBLE);
                            mSubImage.setVisibility(VISIBLE);

                            // Returning false lets Glide go on to set the drawable into mSubImage
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Show default icon
                            mDefaultIcon.setVisibility(VISIBLE);
                            mSubImage.setVisibility(INVISIBLE);

                            // Only visibilities change here; the background is left as it is.
                            return false;
                        }
                    }).into(mSubImage);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the pair balanced, so a detached
        // view gets no icon events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSubredditIconsUpdated(SubredditIconsEvent event) {
        // Reload the icon
        loadIcon();
    }
}
