/*
 * Shows a small square or round badge for either a subreddit or a user. If the icon managers hold
 * an image URL for the name, the view loads that image; otherwise it draws a built-in vector icon
 * on a colored background. The view listens on the event bus only while attached, and reloads the
 * remote icon when a ProfileLoadedEvent arrives. The two XML flags can clip it to a circle and
 * make a click open the linked page with a shared-element transition. Of the two identity fields,
 * the click handler checks subreddit first and the bus handler checks username first.
 */
package com.jalvavik.reddit_sync.ui.views.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import com.squareup.otto.Subscribe;

import app.ui.color.ColorFilterCache;

import bus.EventBus;

import app.debug.ColorUtils;
import app.debug.Logger;

import events.ProfileLoadedEvent;

import app.fonts.StyleableAttrs;
import app.fonts.SubredditUtils;

import app.helpers.FragmentHelper;
import app.helpers.TitleFormatter;
import app.helpers.TransitionHelper;

import links.ActivityLauncher;

import app.manager.SubredditColorManager;
import app.manager.SubredditIconManager;
import app.manager.UserIconManager;

import models.Post;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;

public class SubView extends CustomImageView {
    // Used to show specific icons for sub names
    String subreddit;
    /**
     * Set by setUsername. Both this and subreddit can be non-empty at once only if no reset runs
     * in between.
     */
    String username;

    public SubView(Context context) {
        super(context);
    }

    public SubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only two styled values are read: index 1 turns on the circular clip and index 0 turns on
        // click navigation. Both default to false.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SubView);
        boolean isCircular = mTypedArray.getBoolean(1, false);
        boolean enableClick = mTypedArray.getBoolean(0, false);
        // The TypedArray is recycled right after reading, so it must not be used below this point.
        mTypedArray.recycle();

        if (isCircular) {
            enableCircleOutline();
        }

        if (enableClick) {
            // A fixed transition name, so TransitionHelper can pair this view with the matching
            // element in the launched screen.
            setTransitionName("card_preview");
            enableClickNavigation();
        }
    }

    /**
     * Picks the placeholder drawable when no remote icon exists. The first matching test wins, so
     * the order matters: a value that passes SubredditUtils.isLink gets the link icon even if it
     * also starts with "multi_". Literal names match without regard to case, so "ALL" and "all"
     * both get the chart icon. A name such as "multi_pics" gets the multi icon.
     */
    private int getSubredditIcon() {
        if (SubredditUtils.isLink(subreddit)) {
            return R.drawable.outline_link_24;
        } else if ("frontpage".equalsIgnoreCase(subreddit)) {
            return R.drawable.bottom_nav_outline_home_24;
        } else if ("all".equalsIgnoreCase(subreddit)) {
            return R.drawable.outline_bar_chart_24;
        } else if ("popular".equalsIgnoreCase(subreddit)) {
            return R.drawable.outline_trending_up_24;
        } else if (StringUtils.startsWithIgnoreCase(subreddit, "multi_")) {
            return R.drawable.ic_basic_multi;
        } else if (SubredditUtils.isSearchQuery(subreddit)) {
            return R.drawable.ic_search_black_24dp;
        } else if (SubredditUtils.isSearchAll(subreddit)) {
            return R.drawable.ic_search_black_24dp;
        } else if (SubredditUtils.isExplore(subreddit)) {
            return R.drawable.outline_explore_24;
        } else if (SubredditUtils.isModerated(subreddit)) {
            return R.drawable.outline_shield;
        } else if ("random".equalsIgnoreCase(subreddit)) {
            return R.drawable.ic_dice;
        } else if ("Friends".equalsIgnoreCase(subreddit)) {
            return R.drawable.account_supervisor_outline;
        } else {
            return R.drawable.ic_basic_subreddit;
        }
    }

    /**
     * Does nothing when there is no username or the manager has no URL, so the placeholder from
     * setUsername stays in place.
     */
    public void loadUserIcon() {
        if (StringUtils.isEmpty(username)) {
            return;
        }
        String url = UserIconManager.getInstance().getIcon(username);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        loadImage(url, false, false, -1, -1, null, false);
    }

    /**
     * The subreddit counterpart of loadUserIcon. It has the same early returns on an empty name or
     * URL.
     */
    public void loadSubredditIcon() {
        if (StringUtils.isEmpty(subreddit)) {
            return;
        }
        String url = SubredditIconManager.getInstance().getIcon(subreddit);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        loadImage(url, false, false, -1, -1, null, false);
    }

    /**
     * Asks SubredditIconManager whether a non-empty URL is stored for the current name.
     * setSubreddit and the click handler rely on this test.
     */
    public boolean hasSubredditIcon() {
        if (StringUtils.isEmpty(subreddit)) {
            return false;
        }
        String icon = SubredditIconManager.getInstance().getIcon(subreddit);
        return StringUtils.isNotEmpty(icon);
    }

    public boolean hasUserIcon() {
        if (StringUtils.isEmpty(username)) {
            return false;
        }
        String icon = UserIconManager.getInstance().getIcon(username);
        return StringUtils.isNotEmpty(icon);
    }

    /**
     * Clips the whole view, image and background alike, to an oval.
     */
    public void enableCircleOutline() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // The oval is computed from the view's current size each time the outline is asked
                // for, so a square view of any size becomes a circle.
                outline.setOval(0, 0, width, height);
            }
        });
        // Without this call the outline would only shape the shadow, not clip the drawn content.
        setClipToOutline(true);
    }

    public void setSubreddit(final String subreddit) {
        // The reset runs before the field is assigned, so the lookups below see the new name.
        resetImage();
        Logger.logDebug("XXX SETTING SUBREDDIT: " + subreddit);
        // The raw name is stored only after it passes through TitleFormatter. The icon and color
        // lookups and the click handler all use this formatted form.
        this.subreddit = TitleFormatter.getDisplayTitle(subreddit, false);
        if (hasSubredditIcon()) {
            // Clears any old placeholder before the remote image starts loading.
            setImageDrawable(null);
            loadSubredditIcon();
        } else {
            // The background color is looked up per subreddit, so each sub keeps the same tint
            // across views.
            int color = SubredditColorManager.getInstance().getColor(this.subreddit);
            setBackgroundColor(color);

            setImageResource(getSubredditIcon());
            setScaleType(ScaleType.CENTER_INSIDE);
            // When isLightColorDefault reports the background as not light, the icon is tinted
            // black; otherwise it is tinted white.
            if (!ColorUtils.isLightColorDefault(color)) {
                setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            } else {
                setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            }
        }
    }

    public void setSubredditFromModel(Post post) {
        setSubreddit(post.getSubreddit());
    }

    /**
     * Works like setSubreddit but for a user. Without a remote icon it falls back to a person icon
     * on the current surface color.
     */
    public void setUsername(final String username) {
        resetImage();
        this.username = username;
        Logger.logDebug("XXX SETTING USERNAME: " + username);
        Logger.logDebug("XXX HAS USER IMAGE: " + hasUserIcon());
        if (hasUserIcon()) {
            setImageDrawable(null);
            loadUserIcon();
        } else {
            int color = MonetColors.getSurfaceColorCurrent();
            setBackgroundColor(color);

            setImageResource(R.drawable.outline_person_24);
            setScaleType(ScaleType.CENTER_INSIDE);
            if (!ColorUtils.isLightColorDefault(color)) {
                setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            } else {
                setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            }
        }
    }

    /**
     * Sets a click listener that opens the page behind the current identity, using this view as
     * the shared transition element. Nothing happens when the matching manager has no icon URL.
     */
    public void enableClickNavigation() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subreddit takes priority here: if both fields are set, the user branch never
                // runs.
                if (StringUtils.isNotEmpty(subreddit)) {
                    if (StringUtils.isNotEmpty(SubredditIconManager.getInstance().getIcon(subreddit))) {
                        // The icon URL is passed in both of the two slots after the name.
                        ActivityLauncher.launch(
                                getContext(),
                                TransitionHelper.createTransitionPairs(
                                        FragmentHelper.getBaseActivity(getContext()),
                                        SubView.this
                                ),
                                subreddit,
                                SubredditIconManager.getInstance().getIcon(subreddit),
                                SubredditIconManager.getInstance().getIcon(subreddit),
                                null,
                                null,
                                false,
                                false,
                                false);
                    }
                } else if (StringUtils.isNotEmpty(username)) {
                    if (StringUtils.isNotEmpty(UserIconManager.getInstance().getIcon(username))) {
                        // The user branch passes null for the name, and gives only the user's icon
                        // URL in both slots.
                        ActivityLauncher.launch(
                                getContext(),
                                TransitionHelper.createTransitionPairs(
                                        FragmentHelper.getBaseActivity(getContext()),
                                        SubView.this
                                ),
                                null,
                                UserIconManager.getInstance().getIcon(username),
                                UserIconManager.getInstance().getIcon(username),
                                null,
                                null,
                                false,
                                false,
                                false
                        );
                    }
                }
            }
        });
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Bus registration errors are logged rather than thrown, so attaching never crashes
            // the view.
            EventBus.getInstance().register(this);
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }
    }

    protected void onDetachedFromWindow() {
        try {
            // The view unregisters before super.onDetachedFromWindow, so no event arrives during
            // or after detach.
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSubredditIconsUpdated(ProfileLoadedEvent event) {
        if (StringUtils.isNotEmpty(username)) {
            loadUserIcon();
        } else if (StringUtils.isNotEmpty(subreddit)) {
            loadSubredditIcon();
        }
    }

    /**
     * Transparent background behind a subreddit image, the panel color otherwise
     */
    @Override
    protected void applyImageStyle() {
        if (subreddit != null) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(MonetColors.getPanelColorCurrent());
        }
        // Switches to FIT_CENTER for the loaded image, replacing the CENTER_INSIDE used for
        // placeholder icons.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Clears the background and forgets the subreddit and username
     */
    @Override
    protected void resetState() {
        setBackgroundColor(Color.TRANSPARENT);
        // Both fields are cleared because the click and bus handlers each pick whichever field is
        // non-empty.
        subreddit = null;
        username = null;
    }
}
