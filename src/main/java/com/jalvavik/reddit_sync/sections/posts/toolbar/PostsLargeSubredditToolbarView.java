/*
 * Large, expanded posts-screen header showing a title, a description line with karma or subscriber
 * stats, an optional round subreddit icon and a row of chips. bind stores the section and
 * subreddit, picks the title and whether the icon shows, then places the title beside the icon or
 * in its place, animating only when the view is on screen. setSubredditData fills the description
 * once about-data arrives, and applyTheme, also run by refresh, recolours the text and replays
 * that data. Title taps open sheets through the static helpers of PostsSmallSubredditToolbarView.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups.ChipWrapper;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.other.LargeToolbarDescription;

import app.helpers.DisplayUtils;
import app.helpers.TitleFormatter;
import app.helpers.ViewPadding;

import app.video.Refreshable;

import models.AboutResponse;

import app.fonts.SubredditUtils;

import app.ui.MonetColors;

import interpolators.SmoothInterpolator;

public class PostsLargeSubredditToolbarView extends LinearLayout implements Refreshable {
    int[] location = new int[2];
    private RelativeLayout expandedWrapper;
    private TextView titleLarge;
    private LargeToolbarDescription description;
    public SubView subview;
    public FrameLayout subviewWrapper;
    private ChipWrapper chipWrapper;

    /* Data */
    private String subreddit;
    /**
     * About-data last passed to setSubredditData; it stays null until then, and bind reads it for
     * user titles.
     */
    private AboutResponse subredditData;
    /**
     * Section code as used in bind: 0 subreddit, 1 user, 2 inbox, 3 moderator.
     */
    private int section;
    private View titleWrapper;
    /**
     * True until the first bind, which places the title without any animation.
     */
    boolean firstLayout = true;

    public PostsLargeSubredditToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view itself, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.view_posts_large_subreddit_toolbar, this);

        this.titleWrapper = findViewById(R.id.title_wrapper);

        this.expandedWrapper = findViewById(R.id.expanded_wrapper);

        this.titleLarge = findViewById(R.id.toolbar_title_large);
        this.description = findViewById(R.id.toolbar_title_description);
        this.subview = findViewById(R.id.subview);
        this.subviewWrapper = findViewById(R.id.subview_wrapper);

        this.chipWrapper = findViewById(R.id.chip_wrapper);
        // The chips' row is the chip bar of the general settings
        if (!SettingsSingleton.settings().showChipBar) {
            ((View) chipWrapper.getParent()).setVisibility(GONE);
        }

        // Hide the icon when subreddit icons are disabled
        if (!SettingsSingleton.settings().subredditIcons) {
            // showSubredditIcon, showIconUrl and hideSubview return early in this case, so the
            // wrapper stays gone.
            subviewWrapper.setVisibility(GONE);
        }

        // Set the instance click listeners
        titleLarge.setOnClickListener(this::onTitleClick);
        // The handler returns true, so a long press is consumed and no click follows it.
        titleLarge.setOnLongClickListener(this::onTitleLongClick);

        // At construction subredditData is still null, so applyTheme leaves the description
        // cleared and invisible.
        applyTheme();
    }

    private void hideSubview() {
        if (!SettingsSingleton.settings().subredditIcons) {
            return;
        }

        subviewWrapper.setVisibility(GONE);
    }

    private void onTitleClick(View ignored) {
        // The static helper throws a RuntimeException for any section other than 0 to 3.
        PostsSmallSubredditToolbarView.openSection(getContext(), section, subreddit);
    }

    private boolean onTitleLongClick(View ignored) {
        PostsSmallSubredditToolbarView.openSectionMenu(getContext(), section, subreddit);
        return true;
    }

    private void showSubredditIcon(String subreddit) {
        if (!SettingsSingleton.settings().subredditIcons) {
            return;
        }

        // The icon is built from the username that SubredditUtils derives from the subreddit
        // string.
        subview.setUsername(SubredditUtils.getUsername(subreddit));
        subviewWrapper.setVisibility(VISIBLE);
    }

    private void showIconUrl(String subredditUrl) {
        if (!SettingsSingleton.settings().subredditIcons) {
            return;
        }

        // Here the icon is loaded from the subreddit string itself.
        subview.setSubreddit(subredditUrl);
        subviewWrapper.setVisibility(VISIBLE);
    }

    private void applyTheme() {
        titleLarge.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        description.setTextColor(MonetColors.getPrimaryTextColorCurrent());

        // Replaying the stored data redraws the description after the recolour; with null data it
        // hides the description.
        setSubredditData(subredditData);
    }

    public void bind(int section, String subreddit, String sortKey, String sortValue) {
        // Visibility before this bind is captured so the title move below can be chosen from the
        // before and after states.
        final int oldVisibility = subviewWrapper.getVisibility();
        final boolean oldShowing = oldVisibility == VISIBLE;

        this.section = section;
        this.subreddit = subreddit;
        this.chipWrapper.select(section, subreddit, sortKey, sortValue);

        // setTitle also sets subreddit back to null, so after an inbox bind the title taps pass
        // null.
        if (section == 2) { // Inbox
            description.setVisibility(INVISIBLE);
            setTitle("Inbox");
            hideSubview();
        } else if (section == 1) { // User
            // The user title uses the about-data name once it has arrived, otherwise the formatted
            // subreddit string.
            if (subredditData != null) {
                titleLarge.setText(subredditData.data.name);
            } else {
                titleLarge.setText(TitleFormatter.getDisplayTitle(subreddit, false));
            }
            showSubredditIcon(subreddit);
        } else if (section == 3) { // Moderator
            titleLarge.setText(TitleFormatter.getDisplayTitle(subreddit, false));
            hideSubview();
        } else if (section == 0) { // Subreddit
            titleLarge.setText(TitleFormatter.getDisplayTitle(subreddit, false));

            // Only a plain subreddit shows the icon; every other listed kind hides it, and a
            // string matching none leaves the icon as it was.
            if (SubredditUtils.isFrontPage(subreddit)) {
                hideSubview();
            } else if (SubredditUtils.isSubreddit(subreddit)) {
                showIconUrl(subreddit);
            } else if (SubredditUtils.isAll(subreddit)) {
                hideSubview();
            } else if (SubredditUtils.isPopular(subreddit)) {
                hideSubview();
            } else if (SubredditUtils.isMultireddit(subreddit)) {
                hideSubview();
            } else if (SubredditUtils.isDomain(subreddit)) {
                hideSubview();
            } else if (subreddit.equals("list__watching")) {
                hideSubview();
            } else if (SubredditUtils.isSaved(subreddit)) {
                hideSubview();
            } else if (SubredditUtils.isSearch(subreddit)) {
                hideSubview();
            }
        }

        // Cache this state
        final boolean currShowing = subviewWrapper.getVisibility() == VISIBLE;

        // The first layout positions the title without animating
        if (firstLayout) {
            if (currShowing) {
                // The title is shifted by 72 dp to clear the icon, and its right padding is set to
                // match.
                titleWrapper.setX(DisplayUtils.dpToPx(72));
                ViewPadding.setRightPadding(titleLarge, 72);
            } else {
                ViewPadding.setRightPadding(titleLarge, 0);
            }
            firstLayout = false;
        } else if (isShown()) {
            if (!oldShowing && currShowing) {
                // The icon appearing starts at zero alpha and scale and pops in after a 300 ms
                // delay while the title slides right.
                subviewWrapper.setAlpha(0f);
                subviewWrapper.setScaleX(0f);
                subviewWrapper.setScaleY(0f);
                subviewWrapper
                        .animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(300)
                        .setInterpolator(new SmoothInterpolator());
                titleWrapper.animate().x(DisplayUtils.dpToPx(72));
                ViewPadding.setRightPadding(titleLarge, 72);
            } else if (oldShowing && !currShowing) {
                // The icon disappearing needs no animation of its own, as its wrapper is already
                // gone, so only the title slides back.
                titleWrapper.animate().x(0);
                ViewPadding.setRightPadding(titleLarge, 0);
            } else if (!oldShowing && !currShowing) {
                // Both hidden: the title jumps to 0; when the icon was and still is showing,
                // nothing moves.
                titleWrapper.setX(0);
                ViewPadding.setRightPadding(titleLarge, 0);
            }
        } else {
            if (currShowing) {
                // Off screen, positions are set directly so the view is already laid out when it
                // becomes visible.
                titleWrapper.setX(DisplayUtils.dpToPx(72));
                ViewPadding.setRightPadding(titleLarge, 72);
            } else {
                titleWrapper.setX(0);
                ViewPadding.setRightPadding(titleLarge, 0);
            }
        }
    }

    public void setSubredditData(AboutResponse subredditData) {
        // firstSet is true only when no data was stored before, so the description fades in just
        // on the first arrival.
        final boolean firstSet = (this.subredditData == null);

        this.subredditData = subredditData;

        // Null data clears and hides the description and skips the section handling below.
        if (subredditData == null) {
            description.refresh();
            description.setVisibility(INVISIBLE);
            return;
        }

        if (section == 1) {
            description.setVisibility(VISIBLE);
            description.setKarma(subredditData.data.karma);

            if (firstSet) {
                description.setAlpha(0f);
                description.animate().alpha(1f);
            }
        }

        // The description is made visible for any subreddit-section string, but stats are set only
        // for a plain subreddit; sections 2 and 3 leave it unchanged.
        if (section == 0) {
            description.setVisibility(VISIBLE);

            if (SubredditUtils.isSubreddit(subreddit)) {
                description.setSubredditStats(subredditData.data.subscribers, subredditData.data.activeUsers);

                if (firstSet) {
                    description.setAlpha(0f);
                    description.animate().alpha(1f);
                }
            }
        }
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    public void setTitle(String title) {
        // Clearing subreddit means later title taps pass null to the sheet helpers.
        this.subreddit = null;

        titleLarge.setText(title);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        // Exactly 0 alpha makes the view INVISIBLE, so a fully faded toolbar takes no touches; any
        // other alpha makes it VISIBLE again.
        if (alpha == 0f) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
