/*
 * Hosts several CommentsFragment children in one container, shows one at a time, and uses a row of
 * closable chips as tabs. Each chip's tag is a post id, which is also the tag of that post's child
 * fragment, so chips and fragments are matched through findFragmentByTag. showComments is the
 * entry point: it either reselects an existing post or adds a new chip and fragment, and when
 * tabletTabs is off it first clears everything. After a recreate, n2 rebuilds the chips from the
 * child fragments the manager restored.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.chip.PlainContentChip;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.comments.tabbed.CommentsTabbedScrollView;

import java.util.ArrayList;

import app.debug.Logger;

import app.manager.SubredditIconManager;

import models.Post;

import org.apache.commons.lang3.StringUtils;

public class TabbedCommentsFragment extends RedditFragment {

    @BindView(R.id.chips)
    CommentsTabbedScrollView chipScroller;
    @BindView(R.id.chip_group)
    ChipGroup chipWrapper;

    /**
     * Titles are cut to 12 characters, with an ellipsis only when cut. For example, a 20-character
     * title shows its first 12 characters plus the ellipsis, while a 12-character title stays
     * whole. The subreddit icon is set later, when Glide delivers it, and only if an icon URL is
     * known.
     */
    private void addChip(Post post, boolean selected) {
        final PlainContentChip chip = new PlainContentChip(requireContext());
        chip.setSelected(selected);
        chip.setCloseIconVisible(true);
        chip.setCloseIconResource(R.drawable.outline_close_24);
        // The post id tag is what every lookup, select and remove below matches on.
        chip.setTag(post.getId());
        String shortenedTitle = StringUtils.substring(post.getTitle(), 0, Math.min(12, post.getTitle().length()));
        chip.setText(shortenedTitle.length() < post.getTitle().length() ? shortenedTitle + "\u2026" : shortenedTitle);
        chip.setOnClickListener(view -> onChipClicked(post, chip, view));
        chip.setOnCloseIconClickListener(view -> onChipCloseClicked(post, view));

        final String iconUrl = SubredditIconManager.getInstance().getIcon(post.getSubreddit());

        if (StringUtils.isNotEmpty(iconUrl)) {
            ((RequestBuilder) Glide.with(RedditApplication.getAppContext())
               .load(iconUrl)
               .circleCrop())
               .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                   @Override
                   public void d(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                       // Runs asynchronously after the chip is already in the group.
                       chip.setChipIcon(resource);
                   }
               });
        }

        // Add the chip
        chipWrapper.addView(chip, 0);

        // Update chip visibility
        updateChipVisibility();
    }

    private void addCommentsFragment(Post post) {
        // Added rather than replaced, so fragments for earlier posts stay in the child manager,
        // hidden, under their post id tags.
        final CommentsFragment fragment = CommentsFragment.newInstance(post, SettingsSingleton.settings().commentSort, false);
        Logger.logDebugWithTag("TabbedCommentsFragment", "Adding comments fragment: " + fragment);
        getChildFragmentManager().beginTransaction()
            .add(R.id.tabbed_comments_content, fragment, post.getId())
            .commit();
    }

    private boolean hasCommentsFragment(Post post) {
        return getChildFragmentManager().findFragmentByTag(post.getId()) != null;
    }

    /**
     * Deselects every chip and hides each chip's fragment in one transaction, which expects a
     * child fragment for every chip tag.
     */
    private void hideAllFragments() {
        Logger.logDebugWithTag("TabbedCommentsFragment", "Hiding all: " + chipWrapper.getChildCount());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(i);
            chip.setSelected(false);
            CommentsFragment fragmentToHide = (CommentsFragment) fm.findFragmentByTag((String) chip.getTag());
            Logger.logDebugWithTag("TabbedCommentsFragment", "Hiding: " + fragmentToHide);

            transaction.hide(fragmentToHide);
        }

        transaction.commit();
    }

    private boolean isAnyChipSelected() {
        boolean anySelected = false;
        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(i);
            if (chip.isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    private void onChipClicked(final Post post, final PlainContentChip chip, final View view) {
        // Order matters: hideAllFragments clears every chip's selection, so this chip is marked
        // selected only afterwards.
        hideAllFragments();
        showCommentsFragment(post.getId());
        chip.setSelected(true);
    }

    private void onChipCloseClicked(final Post post, final View view) {
        removeChipFor(post);

        // If the closed chip was the selected one, none is left selected, so the first (newest)
        // chip takes over; with no chips left, nothing is shown.
        if (!isAnyChipSelected()) {
            selectFirstChip();
        }
    }

    /**
     * Removes every chip's fragment in one transaction, then all chips. commitAllowingStateLoss
     * lets this run even after the state has been saved.
     */
    private void removeAllChips() {
        Logger.logDebugWithTag("TabbedCommentsFragment", "Removing all: " + chipWrapper.getChildCount());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(i);
            chip.setSelected(false);
            CommentsFragment fragmentToHide = (CommentsFragment) fm.findFragmentByTag((String) chip.getTag());
            Logger.logDebugWithTag("TabbedCommentsFragment", "Hiding: " + fragmentToHide);

            transaction.remove(fragmentToHide);
        }

        transaction.commitAllowingStateLoss();

        chipWrapper.removeAllViews();
    }

    /**
     * Removes the child fragment stored under the given post id tag.
     */
    private void removeCommentsFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        final CommentsFragment fragment = (CommentsFragment) fm.findFragmentByTag(tag);
        Logger.logDebugWithTag("TabbedCommentsFragment", "Removing comments fragment: " + fragment);
        fm.beginTransaction()
          .remove(fragment)
          .commit();
    }

    /**
     * Adds a chip for each restored CommentsFragment, using the post its presenter holds, and
     * marks it selected unless that fragment is being removed. Because addChip inserts at the
     * front, children A then B give chips in the order B, A.
     */
    private void restoreChips() {
        ArrayList<Fragment> fragments = new ArrayList<>(getChildFragmentManager().getFragments());

        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CommentsFragment) {
                    final CommentsFragment restoredFragment = (CommentsFragment) fragment;
                    Logger.logDebugWithTag("TabbedCommentsFragment", "Restoring comments fragment: " + restoredFragment);
                    addChip(restoredFragment.presenter.getSelectedItem(), !fragment.isRemoving());
                }
            }
        } else {
            Logger.logDebugWithTag("TabbedCommentsFragment", "No fragment chips restored");
        }
    }

    /**
     * Selects and shows each chip whose tag equals the post id but deselects nothing, so
     * showComments calls hideAllFragments first.
     */
    private void selectChipFor(Post post) {
        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(i);
            String chipTag = (String) chip.getTag();
            if (StringUtils.equals(post.getId(), chipTag)) {
                chip.setSelected(true);
                showCommentsFragment(chipTag);
            }
        }
    }

    /**
     * Shows the child fragment stored under the given tag.
     */
    private void showCommentsFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        final CommentsFragment fragment = (CommentsFragment) fm.findFragmentByTag(tag);
        Logger.logDebugWithTag("TabbedCommentsFragment", "Showing comments fragment: " + fragment);
        fm.beginTransaction()
          .show(fragment)
          .commit();
    }

    private void updateChipVisibility() {
        // Update the chip visibility
        if (chipWrapper.getChildCount() > 0 && SettingsSingleton.settings().tabletTabs) {
            chipScroller.setVisibility(View.VISIBLE);
        } else {
            chipScroller.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the fragment and the first chip matching the post id, then updates visibility; when
     * nothing matches, only visibility is recomputed.
     */
    public void removeChipFor(Post post) {
        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(i);

            String chipTag = (String) chip.getTag();
            if (StringUtils.equals(post.getId(), chipTag)) {
                removeCommentsFragment(chipTag);
                chipWrapper.removeView(chip);
                break;
            }
        }

        updateChipVisibility();
    }

    public void selectFirstChip() {
        // Index 0 is the most recently added chip because addChip inserts at the front.
        if (chipWrapper.getChildCount() > 0) {
            PlainContentChip chip = (PlainContentChip) chipWrapper.getChildAt(0);
            chip.setSelected(true);
            showCommentsFragment((String) chip.getTag());
        }
    }

    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container without attaching, then binds the chip views.
        View mRootView = inflater.inflate(getDuration2(), container, false);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public int getDuration2() {
        return R.layout.fragment_tabbed_comments;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Chips are added in code, so after a recreate they are rebuilt from the child fragments
        // that came back.
        if (savedInstanceState != null) {
            restoreChips();
        }
    }

    public void showComments(final Post post) {
        // If tabs aren't enabled, wipe all chips
        if (!SettingsSingleton.settings().tabletTabs) {
            removeAllChips();
        }

        // Are we re-selecting a post?
        if (hasCommentsFragment(post)) {
            // The post already has a fragment: hide the others and reselect its chip.
            hideAllFragments();
            selectChipFor(post);
        } else {
            // New post: its chip is added as selected and its fragment is added visible after the
            // others are hidden.
            hideAllFragments();
            addChip(post, true);
            addCommentsFragment(post);
        }
    }
}
