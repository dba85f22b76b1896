/*
 * Wires each of the seven plain-subreddit chips the same way. It finds the view by id as a
 * required view, casts it into the target's `ContentChip` field, keeps the raw view, and attaches
 * a debouncing click listener that calls the matching handler. `super(target, view)` binds the
 * base-class chips first, so inherited fields such as `chipSort` are set before these.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

public class PlainSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    /**
     * This reference to the bound group is assigned once in the constructor.
     */
    private PlainSubredditChipGroup target9;

    private View wikiView;

    private View aboutView;

    private View joinView;

    private View flairView;

    private View favView;

    private View watchView;

    private View moreView;

    public PlainSubredditChipGroup_ViewBinding(final PlainSubredditChipGroup target, View view) {
        super(target, view);
        target9 = target;

        // The description string appears in the exception `findRequiredView` throws when the
        // layout has no view with this id.
        View wikiView1 = Utils.findRequiredView(view, R.id.chip_wiki, "field 'chipWiki' and method 'onWiki'");
        // `castView` fails if the view with this id is not a `ContentChip`, so layout and field
        // type must agree.
        target.chipWiki = Utils.castView(wikiView1, R.id.chip_wiki, "field 'chipWiki'", ContentChip.class);
        wikiView = wikiView1;
        // The listener captures the final constructor parameter `target`.
        // `DebouncingOnClickListener` suppresses rapid repeat clicks before calling `doClick`.
        wikiView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWiki();
            }
        });

        View aboutView1 = Utils.findRequiredView(view, R.id.chip_about, "field 'chipAbout' and method 'onAbout'");
        target.chipAbout = Utils.castView(aboutView1, R.id.chip_about, "field 'chipAbout'", ContentChip.class);
        aboutView = aboutView1;
        aboutView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAbout();
            }
        });

        // The join chip gets a click listener even when `updateJoinChip` later hides it, because
        // hiding happens after binding.
        View joinView1 = Utils.findRequiredView(view, R.id.chip_join, "field 'chipJoin' and method 'onJoin'");
        target.chipJoin = Utils.castView(joinView1, R.id.chip_join, "field 'chipJoin'", ContentChip.class);
        joinView = joinView1;
        joinView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onJoin();
            }
        });

        View flairView1 = Utils.findRequiredView(view, R.id.chip_flair, "field 'chipFlair' and method 'onFlair'");
        target.chipFlair = Utils.castView(flairView1, R.id.chip_flair, "field 'chipFlair'", ContentChip.class);
        flairView = flairView1;
        flairView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFlair();
            }
        });

        View favView1 = Utils.findRequiredView(view, R.id.chip_fav, "field 'chipFav' and method 'onFav'");
        target.chipFav = Utils.castView(favView1, R.id.chip_fav, "field 'chipFav'", ContentChip.class);
        favView = favView1;
        favView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFav();
            }
        });

        // Tapping the watch chip only toggles state through the target. The label redraw comes
        // from the bus event the target listens for.
        View watchView1 = Utils.findRequiredView(view, R.id.chip_watch, "field 'chipWatch' and method 'onWatch'");
        target.chipWatch = Utils.castView(watchView1, R.id.chip_watch, "field 'chipWatch'", ContentChip.class);
        watchView = watchView1;
        watchView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWatch();
            }
        });

        View moreView1 = Utils.findRequiredView(view, R.id.chip_more, "field 'chipMore' and method 'onMoreClicked'");
        target.chipMore = Utils.castView(moreView1, R.id.chip_more, "field 'chipMore'", ContentChip.class);
        moreView = moreView1;
        // Same pattern as the other chips: one debounced listener per chip, each calling one
        // no-argument handler on the target.
        moreView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoreClicked();
            }
        });
    }
}
