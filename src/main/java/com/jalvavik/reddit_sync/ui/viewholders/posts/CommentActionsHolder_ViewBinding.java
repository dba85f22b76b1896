/*
 * Looks up each view the comment-actions header needs from the inflated source view, casts it to
 * its expected widget type, assigns it to the matching field of the CommentActionsHolder target,
 * and attaches click and long-click listeners that forward to the target's handler methods. Every
 * lookup except the more button is required, so a layout missing any of those ids fails when the
 * binding is constructed. The title, description and thumbnail wrapper share one pair of handlers:
 * tapping any of them runs the thumbnail action, and long-pressing any of them runs the image
 * long-press action.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CommentChip;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.SaveChip;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.VotingView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, and all binding happens in the constructor, so creating an
 * instance is what wires up the holder.
 */
public class CommentActionsHolder_ViewBinding implements Unbinder {
    /**
     * Each of these fields keeps a reference to a view that got a listener below; moreButtonView
     * stays null when the layout has no more button.
     */
    private View sortChipView;

    private View commentsTitleView;

    private View modButtonView;

    private View commentsDescView;

    private View hideButtonView;

    private View commentChipView;

    private View thumbnailWrapperView;

    private View shareButtonView;

    private View inlineReplyChipView;

    private View saveButtonView;

    private View searchChipView;

    private View moreButtonView;

    /**
     * The target's fields are written directly from this class, so they must not be private, and
     * source must be a root view that contains every required id.
     */
    public CommentActionsHolder_ViewBinding(final CommentActionsHolder target, View source) {
        target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.comments_banner, "field 'mTopBanner'", CustomTextView.class);
        View view;
        // The description string only feeds the error that Utils raises when the id is missing.
        // The view is cast separately so that one lookup serves both the field and the listeners.
        view = Utils.findRequiredView(source, R.id.comments_title, "field 'mTitle' and method 'onImageLongClicked'");
        target.mTitle = Utils.castView(view, R.id.comments_title, "field 'mTitle'", CustomTextView.class);
        this.commentsTitleView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable step runs
        // on the main thread, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThumbnailClicked();
            }
        });
        // The target's return value decides whether the long press is consumed; when it returns
        // true, Android does not also deliver a click.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onImageLongClicked();
            }
        });
        // The description reuses the title's handlers: a tap goes to onThumbnailClicked and a long
        // press goes to onImageLongClicked.
        view = Utils.findRequiredView(source, R.id.comments_desc, "field 'mDescription' and method 'onImageLongClicked'");
        target.mDescription = Utils.castView(view, R.id.comments_desc, "field 'mDescription'", DescriptionTextView.class);
        this.commentsDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThumbnailClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onImageLongClicked();
            }
        });
        // Mod, hide and share are kept as plain View with no cast, so any widget type in the
        // layout is accepted for them.
        target.mMod = Utils.findRequiredView(source, R.id.holder_card_buttons_mod, "field 'mMod'");
        this.modButtonView = target.mMod;
        this.modButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through here, unlike the hide and share handlers,
                // which take no argument.
                target.onModMenuClicked(p0);
            }
        });
        // Save is the only action button with both a click handler, which receives the view, and a
        // long-press handler.
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_save, "field 'mSave'");
        target.mSave = Utils.castView(view, R.id.holder_card_buttons_save, "field 'mSave'", SaveChip.class);
        this.saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onSaveLongClicked();
            }
        });
        target.mHide = Utils.findRequiredView(source, R.id.holder_card_buttons_hide, "field 'mHide'");
        this.hideButtonView = target.mHide;
        this.hideButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideClicked();
            }
        });
        target.mShare = Utils.findRequiredView(source, R.id.holder_card_buttons_share, "field 'mShare'");
        this.shareButtonView = target.mShare;
        this.shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClickedMaterial();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_material_buttons_comments, "field 'mCommentChip'");
        target.mCommentChip = Utils.castView(view, R.id.holder_card_material_buttons_comments, "field 'mCommentChip'", CommentChip.class);
        this.commentChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClicked();
            }
        });
        // The voting view, the left and right button rows, both thumbnails and the selftext table
        // are only stored here and get no listeners.
        target.mVotingView = Utils.findRequiredViewAsType(source, R.id.holder_card_material_buttons_voting, "field 'mVotingView'", VotingView.class);
        view = Utils.findRequiredView(source, R.id.comment_actions_sort, "field 'mSort'");
        target.mSort = Utils.castView(view, R.id.comment_actions_sort, "field 'mSort'", CustomChip.class);
        this.sortChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_actions_search, "field 'mSearch' and method 'onSearchClicked'");
        target.mSearch = Utils.castView(view, R.id.comment_actions_search, "field 'mSearch'", CustomChip.class);
        this.searchChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked(p0);
            }
        });
        target.mButtonsLeft = Utils.findRequiredViewAsType(source, R.id.holder_card_material_buttons_left, "field 'mButtonsLeft'", LinearLayout.class);
        target.mButtonsRight = Utils.findRequiredViewAsType(source, R.id.holder_card_material_buttons_right, "field 'mButtonsRight'", LinearLayout.class);
        // The wrapper is stored uncast as a View and gets the same tap and long-press handlers as
        // the title and description.
        view = Utils.findRequiredView(source, R.id.comment_thumbnail_wrapper, "field 'mThumbnailWrapper' and method 'onImageLongClicked'");
        target.mThumbnailWrapper = view;
        this.thumbnailWrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThumbnailClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onImageLongClicked();
            }
        });
        target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.comment_thumbnail, "field 'mThumbnail'", NewCustomImageView.class);
        target.mBackupThumbnail = Utils.findRequiredViewAsType(source, R.id.comment_thumbnail_backup, "field 'mBackupThumbnail'", AppCompatImageView.class);
        target.mSelftext = Utils.findRequiredViewAsType(source, R.id.comment_selftext, "field 'mSelftext'", TableView.class);
        // Tapping the inline reply chip calls onReplyClipClicked, and the chip is stored as a
        // CustomChip.
        view = Utils.findRequiredView(source, R.id.comment_actions_comment, "field 'mInlineReply' and method 'onReplyClipClicked'");
        target.mInlineReply = Utils.castView(view, R.id.comment_actions_comment, "field 'mInlineReply'", CustomChip.class);
        this.inlineReplyChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplyClipClicked();
            }
        });
        // The more button is looked up with findViewById rather than as a required view, so
        // layouts without it are accepted; in that case view is null and no listener is attached.
        view = source.findViewById(R.id.holder_card_buttons_more);
        if (view != null) {
            this.moreButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onMoreClicked();
                }
            });
        }
    }
}
