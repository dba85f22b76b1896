/*
 * Horizontal strip that creates one instance of each of the twelve chip groups up front and keeps
 * all of them as children. select hides every child, then picks a single group from the model type
 * or, for listings, from the key. It shows and binds that group and tracks it in current. resetAll
 * and refreshAll fan out to every group, visible or not.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.fonts.SubredditUtils;

public class ChipWrapper extends LinearLayout {
    private final ProfileChipGroup profile;
    private final DefaultSubredditChipGroup defaultSubreddit;
    private final PlainSubredditChipGroup plainSubreddit;
    private final MultiSubredditChipGroup multiSubreddit;
    private final FriendsSubredditChipGroup friendsSubreddit;
    private final SearchSubredditChipGroup searchSubreddit;
    private final FullSubredditSearchSubredditChipGroup fullSearchSubreddit;
    private final WatchingSubredditChipGroup watchingSubreddit;
    private final DomainChipGroup domain;
    private final SeenSubredditChipGroup seenSubreddit;
    private final MessagingChipGroup messaging;
    private final ModChipGroup mod;

    /**
     * The group last shown by select; it keeps its old value when a call to select matches no
     * group.
     */
    private AbstractChipGroup current;

    public ChipWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        // Every group is created eagerly and starts hidden from its own constructor, so switching
        // feeds later only toggles visibility.
        profile = new ProfileChipGroup(getContext());
        defaultSubreddit = new DefaultSubredditChipGroup(getContext());
        plainSubreddit = new PlainSubredditChipGroup(getContext());
        multiSubreddit = new MultiSubredditChipGroup(getContext());
        friendsSubreddit = new FriendsSubredditChipGroup(getContext());
        searchSubreddit = new SearchSubredditChipGroup(getContext());
        fullSearchSubreddit = new FullSubredditSearchSubredditChipGroup(getContext());
        watchingSubreddit = new WatchingSubredditChipGroup(getContext());
        domain = new DomainChipGroup(getContext());
        seenSubreddit = new SeenSubredditChipGroup(getContext());
        messaging = new MessagingChipGroup(getContext());
        mod = new ModChipGroup(getContext());

        // These calls go through the overridden addView below, so every group gets wrap_content
        // layout params.
        addView(profile);
        addView(defaultSubreddit);
        addView(plainSubreddit);
        addView(multiSubreddit);
        addView(friendsSubreddit);
        addView(searchSubreddit);
        addView(fullSearchSubreddit);
        addView(watchingSubreddit);
        addView(domain);
        addView(seenSubreddit);
        addView(messaging);
        addView(mod);
    }

    /**
     * Order matters here: the group is made visible, then bind stores key, access and sort, and
     * only then is update, declared by ChipGroupItem, called with the key and null for its other
     * two arguments.
     */
    private void showGroup(AbstractChipGroup abstractChipGroup, String key, String access, String sort) {
        current = abstractChipGroup;
        abstractChipGroup.setVisibility(VISIBLE);
        current.bind(key, access, sort);
        current.update(key, null, null);
    }

    /**
     * Calls reset on every group child, including the hidden ones.
     */
    public void resetAll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbstractChipGroup) {
                ((AbstractChipGroup) getChildAt(i)).reset();
            }
        }
    }

    @Override
    public void addView(View child) {
        // Only this single-argument overload sets the params; views added through other addView
        // overloads keep their own.
        child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(child);
    }

    /**
     * Calls refreshChips on every group, including the hidden ones.
     */
    public void refreshAll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbstractChipGroup) {
                ((AbstractChipGroup) getChildAt(i)).refreshChips();
            }
        }
    }

    /**
     * Expects the wrapper to sit inside a View parent, whose scroll position is reset to the start
     * after the groups are switched.
     */
    public void select(int modelType, String key, String access, String sort) {
        // Hiding every child first ensures that at most one group is visible once select returns.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }

        // Model types: 0 listing (resolved by its key), 1 profile, 2 messages, 3 mod
        if (modelType == 2) {
            showGroup(messaging, key, access, sort);
        } else if (modelType == 1) {
            showGroup(profile, key, access, sort);
        } else if (modelType == 3) {
            showGroup(mod, key, access, sort);
        } else if (modelType == 0) {
            // For listings the checks run in this order and the first match wins; for example, a
            // key of exactly list__watching reaches the watching group only if none of the six
            // checks above match it. A key that matches none of the checks, or a model type
            // outside 0 to 3, leaves every group hidden.
            if (SubredditUtils.isDefaultSubreddit(key)) {
                showGroup(defaultSubreddit, key, access, sort);
            } else if (SubredditUtils.isPlainSubreddit(key)) {
                showGroup(plainSubreddit, key, access, sort);
            } else if (SubredditUtils.isMultiSubreddit(key)) {
                showGroup(multiSubreddit, key, access, sort);
            } else if (SubredditUtils.isFriendsSubreddit(key)) {
                showGroup(friendsSubreddit, key, access, sort);
            } else if (SubredditUtils.isSearchSubreddit(key)) {
                showGroup(searchSubreddit, key, access, sort);
            } else if (SubredditUtils.isFullSearchSubreddit(key)) {
                showGroup(fullSearchSubreddit, key, access, sort);
            } else if (key.equals("list__watching")) {
                showGroup(watchingSubreddit, key, access, sort);
            } else if (SubredditUtils.isDomain(key)) {
                showGroup(domain, key, access, sort);
            } else if (SubredditUtils.isSeenSubreddit(key)) {
                showGroup(seenSubreddit, key, access, sort);
            }
        }

        ((View)getParent()).scrollTo(0, 0);
    }
}
