/*
 * Wires the ten profile chips. Each view is found by id as a required view, nine are cast into the
 * target's `ContentChip` fields, and each gets a debounced click listener that calls its handler.
 * The tag and paint chips also get long-click listeners whose return value comes from the target,
 * so a true result consumes the press. The trophy chip has a listener but no field on the target.
 * `super(target, view)` binds the base-class chips first.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

public class ProfileChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    /**
     * This reference to the bound group is assigned once in the constructor.
     */
    private ProfileChipGroup target10;

    private View sectionView;

    private View aboutView;

    private View tagView;

    private View paintView;

    private View followView;

    private View friendView;

    private View blockView;

    private View messageView;

    private View shareView;

    private View trophyView;

    public ProfileChipGroup_ViewBinding(final ProfileChipGroup target, View view) {
        super(target, view);
        target10 = target;

        // The description string names both the field and the method, and it appears in the
        // exception thrown when the id is missing.
        View sectionView1 = Utils.findRequiredView(view, R.id.chip_section, "field 'chipSection' and method 'onSectionClicked'");
        target.chipSection = Utils.castView(sectionView1, R.id.chip_section, "field 'chipSection'", ContentChip.class);
        sectionView = sectionView1;
        sectionView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClicked();
            }
        });

        View aboutView1 = Utils.findRequiredView(view, R.id.chip_about, "field 'chipAbout' and method 'onAboutClicked'");
        target.chipAbout = Utils.castView(aboutView1, R.id.chip_about, "field 'chipAbout'", ContentChip.class);
        aboutView = aboutView1;
        aboutView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClicked();
            }
        });

        // The tag chip is the first with two handlers, so the description lists the field and both
        // methods for the missing-view error.
        View tagView1 = Utils.findRequiredView(view, R.id.chip_tag, "field 'chipTag', method 'onTagClicked', and method 'onTagLongClicked'");
        target.chipTag = Utils.castView(tagView1, R.id.chip_tag, "field 'chipTag'", ContentChip.class);
        tagView = tagView1;
        tagView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTagClicked();
            }
        });
        // The long-click listener is not debounced. It returns the target's boolean, and true
        // stops Android from also delivering a click.
        tagView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onTagLongClicked();
            }
        });

        View paintView1 = Utils.findRequiredView(view, R.id.chip_paint, "field 'chipPaint', method 'onPaintClicked', and method 'onPaintLongClicked'");
        target.chipPaint = Utils.castView(paintView1, R.id.chip_paint, "field 'chipPaint'", ContentChip.class);
        paintView = paintView1;
        paintView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPaintClicked();
            }
        });
        // Like the tag chip, the long press returns the handler's result. `onPaintLongClicked`
        // always returns true.
        paintView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onPaintLongClicked();
            }
        });

        View followView1 = Utils.findRequiredView(view, R.id.chip_follow, "field 'chipFollow' and method 'onFollowClicked'");
        target.chipFollow = Utils.castView(followView1, R.id.chip_follow, "field 'chipFollow'", ContentChip.class);
        followView = followView1;
        followView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFollowClicked();
            }
        });

        View friendView1 = Utils.findRequiredView(view, R.id.chip_friend, "field 'chipFriend' and method 'onFriendClicked'");
        target.chipFriend = Utils.castView(friendView1, R.id.chip_friend, "field 'chipFriend'", ContentChip.class);
        friendView = friendView1;
        friendView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFriendClicked();
            }
        });

        // The block, message and share chips are bound even when the constructor or
        // `hideSecondaryChips` later hides them.
        View blockView1 = Utils.findRequiredView(view, R.id.chip_block, "field 'chipBlock' and method 'onBlockClicked'");
        target.chipBlock = Utils.castView(blockView1, R.id.chip_block, "field 'chipBlock'", ContentChip.class);
        blockView = blockView1;
        blockView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBlockClicked();
            }
        });

        View messageView1 = Utils.findRequiredView(view, R.id.chip_message, "field 'chipMessage' and method 'onMessageClicked'");
        target.chipMessage = Utils.castView(messageView1, R.id.chip_message, "field 'chipMessage'", ContentChip.class);
        messageView = messageView1;
        messageView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMessageClicked();
            }
        });

        View shareView1 = Utils.findRequiredView(view, R.id.chip_share, "field 'chipShare' and method 'onShareClicked'");
        target.chipShare = Utils.castView(shareView1, R.id.chip_share, "field 'chipShare'", ContentChip.class);
        shareView = shareView1;
        shareView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareClicked();
            }
        });

        // The trophy view is only found and given a listener; it is not cast, so its view type is
        // not checked against `ContentChip`.
        trophyView = Utils.findRequiredView(view, R.id.chip_tophies, "method 'onTrophyClicked'");
        trophyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTrophyClicked();
            }
        });
    }
}
