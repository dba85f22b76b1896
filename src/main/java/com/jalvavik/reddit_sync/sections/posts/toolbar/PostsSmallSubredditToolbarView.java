/*
 * Compact posts-screen toolbar that shows a title, a sort label and an optional subreddit icon,
 * and holds the static openSection and openSectionMenu helpers that the large toolbar also calls.
 * bind stores the section, subreddit and sort values, which the getters return, and fills the
 * title and sort label per section. A tap on the text opens the section's sheet and a long press
 * on it opens the change-subreddit sheet; a tap elsewhere posts a quick scroll event when that
 * setting is on, and a long press elsewhere posts a toolbar long click event. updateIcon is
 * separate from bind and decides whether the icon shows and how far the text is indented.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar;

import events.ToolbarLongClickEvent;
import events.QuickScrollEvent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.bottomsheet.FragmentLauncher;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.helpers.TitleFormatter;

import app.dialogs2.ChangeSubredditSheet;
import app.dialogs2.MessagesSheet;
import app.dialogs2.ModeratorSheet;
import app.dialogs2.ProfileDialog;

import app.video.Refreshable;

import models.AboutResponse;

import app.fonts.SubredditUtils;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;

import bus.EventDispatcher;

public class PostsSmallSubredditToolbarView extends FrameLayout implements Refreshable {
    public SubView subview;
    private LinearLayout textContainer;

    /* Data */
    private String subreddit;
    private String sortKey;
    private String sortValue;

    /**
     * Only read by bind for user titles, so new data shows in the title at the next bind.
     */
    private AboutResponse subredditData;
    /**
     * Section code: 0 subreddit, 1 user, 2 inbox, 3 moderator.
     */
    private int section;

    /* Views */
    private TextView titleView;
    private ImageView dropdownIcon;
    private TextView sortView;

    public PostsSmallSubredditToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_posts_small_subreddit_toolbar, this);

        this.subview = findViewById(R.id.subview);
        // This container is looked up by an id from the fast-scroll library's R class, so the
        // layout must give it that id.
        this.textContainer = findViewById(com.reddit.indicatorfastscroll.R.id.text);
        this.titleView = findViewById(R.id.toolbar_title_small);
        this.dropdownIcon = findViewById(R.id.toolbar_title_dropdown);
        this.sortView = findViewById(R.id.toolbar_sort_small);

        // Taps on the toolbar outside the text container reach this listener.
        setOnClickListener(this::onToolbarClick);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventDispatcher.getInstance().post(new ToolbarLongClickEvent());
                // Returning true marks the long press as handled, so the framework does not
                // deliver the click, or quick scroll, on release.
                return true;
            }
        });

        // The text container takes its own taps, so those open sheets instead of triggering quick
        // scroll or the long click event.
        textContainer.setOnClickListener(this::onTextClick);
        textContainer.setOnLongClickListener(this::onTextLongClick);

        applyTheme();
    }

    private void onToolbarClick(View ignored) {
        showQuickScroll();
    }

    private void onTextClick(View ignored) {
        openSection(getContext(), section, subreddit);
    }

    private boolean onTextLongClick(View ignored) {
        openSectionMenu(getContext(), section, subreddit);
        return true;
    }

    private void showQuickScroll() {
        // With the quick scroll setting off, a toolbar tap does nothing.
        if (!SettingsSingleton.settings().postsQuickScroll) {
            return;
        }

        EventDispatcher.getInstance().post(new QuickScrollEvent());
    }

    private void applyTheme() {
        titleView.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        sortView.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        // The dropdown arrow is tinted with the same text colour as both labels.
        dropdownIcon.setColorFilter(MonetColors.getPrimaryTextColorCurrent());
    }

    public TextView getSortView() {
        return sortView;
    }

    public static void openSection(Context context, int section, String subreddit) {
        // The helper returns without opening anything when the context's activity is destroyed or
        // no fragment manager can be found.
        if (FragmentHelper.isActivityDestroyed(context)) {
            return;
        }

        FragmentManager fragmentManager = FragmentHelper.getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }

        // Each section opens its own sheet; the user sheet gets a username derived from the
        // subreddit string, while the subreddit section ignores it and opens the expanded
        // subreddit list.
        if (section == 2) { // Inbox
            FragmentLauncher.startFragmentWithoutArgs(MessagesSheet.class, fragmentManager);
        } else if (section == 3) { // Moderator
            FragmentLauncher.startFragmentWithoutArgs(ModeratorSheet.class, fragmentManager);
        } else if (section == 1) { // User
            FragmentLauncher.startUserFragment(ProfileDialog.class, fragmentManager, SubredditUtils.getUsername(subreddit));
        } else if (section == 0) { // Subreddit
            FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, fragmentManager, SubredditsBottomSheetFragment.createExpandedArgs(true));
        } else {
            // Callers must pass only codes 0 to 3, as any other value throws.
            throw new RuntimeException("Unsupported section");
        }
    }

    public static void openSectionMenu(Context context, int section, String subreddit) {
        if (FragmentHelper.isActivityDestroyed(context)) {
            return;
        }

        final FragmentManager fragmentManager = FragmentHelper.getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }

        // Inbox and moderator are accepted but open nothing, so they do not reach the throw below.
        if (section == 2) {
            // The inbox has no menu
        } else if (section == 3) {
            // The moderator section has no menu
        } else if (section == 1) {
            // User and subreddit sections both open the change-subreddit sheet with the current
            // subreddit string.
            FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, fragmentManager, subreddit);
        } else if (section == 0) {
            FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, fragmentManager, subreddit);
        } else {
            throw new RuntimeException("Unsupported section");
        }
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSortValue() {
        return sortValue;
    }

    public String getSubreddit() {
        return subreddit;
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Unlike the large toolbar, this bind throws for a section code outside 0 to 3.
     */
    public void bind(int section, String subreddit, String sortKey, String sortValue) {
        this.section = section;
        this.subreddit = subreddit;
        this.sortKey = sortKey;
        this.sortValue = sortValue;

        if (section == 2) {
            titleView.setText("Inbox");
            // The inbox and user sort labels come from the subreddit string, not from sortKey and
            // sortValue.
            sortView.setText(SubredditUtils.getInboxSortLabel(subreddit));
        } else if (section == 1) {
            // Uses the about-data name when setSubredditData has already run, otherwise the
            // formatted subreddit string.
            if (subredditData != null) {
                titleView.setText(subredditData.data.name);
            } else {
                titleView.setText(TitleFormatter.getDisplayTitle(subreddit, false));
            }
            sortView.setText(SubredditUtils.getUserSortLabel(subreddit));
        } else if (section == 3) {
            titleView.setText(TitleFormatter.getDisplayTitle(subreddit, false));
            sortView.setText(SubredditUtils.getModeratorSortLabel(subreddit));
        } else if (section == 0) {
            titleView.setText(TitleFormatter.getDisplayTitle(subreddit, false));

            // Every listed kind of subreddit-section string gets the same sort text, and a string
            // matching none keeps the previous sort label.
            if (SubredditUtils.isFrontPage(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isSubreddit(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isAll(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isPopular(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isMultireddit(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isDomain(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (subreddit.equals("list__watching")) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isSaved(subreddit)) {
                setSortText(sortKey, sortValue);
            } else if (SubredditUtils.isSearch(subreddit)) {
                setSortText(sortKey, sortValue);
            }
        } else {
            throw new RuntimeException("Unsupported section");
        }
    }

    public void setSortText(String sortKey, String sortValue) {
        this.sortView.setText(TitleFormatter.formatSortSuffix(sortKey, sortValue));
    }

    public void setSortLabel(String title) {
        // Writes the label as given, replacing whatever bind or setSortText set.
        this.sortView.setText(title);
    }

    public void setSubredditData(AboutResponse subredditData) {
        // Only stores the data; nothing on screen changes until the next bind.
        this.subredditData = subredditData;
    }

    public void updateIcon(String subreddit) {
        // The dropdown arrow is hidden on every call and is never shown again here.
        dropdownIcon.setVisibility(GONE);

        // The icon shows only for a non-empty plain subreddit with subreddit icons enabled; the
        // text container is then indented 48 dp instead of 16 dp to clear it.
        if (SubredditUtils.isSubreddit(subreddit) && SettingsSingleton.settings().subredditIcons && StringUtils.isNotEmpty(subreddit)) {
            subview.setVisibility(VISIBLE);
            subview.setSubreddit(subreddit);

            ((LayoutParams) textContainer.getLayoutParams()).leftMargin = DisplayUtils.dpToPxInt(48);
        } else {
            subview.setVisibility(GONE);

            ((LayoutParams) textContainer.getLayoutParams()).leftMargin = DisplayUtils.dpToPxInt(16);
        }
    }

    public void setTitle(String title) {
        // After this, getSubreddit returns null and text taps pass null to the sheet helpers.
        this.subreddit = null;

        titleView.setText(title);
    }
}
